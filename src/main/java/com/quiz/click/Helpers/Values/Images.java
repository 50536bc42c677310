/*
 * Collects Android drawable resource ids into three fixed, ordered lookup tables and hands them
 * out through static getters. A single static initializer reads each id from the generated
 * R.drawable class into a local, then packs the locals into an array whose element order sets each
 * image's index. The JVM runs that initializer once, when the class is first initialized, for
 * example on the first getter call. All state lives in the three static final array fields,
 * assigned once and then shared by every caller. No call order is needed, since any getter
 * triggers initialization before its body runs.
 */
package com.quiz.click.Helpers.Values;

import com.quiz.click.R;

/**
 * Acts only as a holder of static tables; every member is static, so callers reach it through the
 * class name. No constructor is declared, so the implicit public one still allows instances, but
 * an instance carries no state of its own and sees the same arrays. A caller's index is
 * interpreted purely by array position, so the order of entries in each literal in the static
 * block is the real contract between this class and the code that reads it.
 */
public class Images {
    /**
     * Holds 15 drawable ids, with index i holding photo_for_barley_break_(i+1), so index 0 is the
     * first fragment and index 14 the last. Being final, the field cannot be pointed at another
     * array after the static block, but the elements inside stay writable. Its length is fixed at
     * 15 by the array literal, so a loop bounded by length keeps working if entries are later
     * added to or removed from that literal, while a hard-coded 15 would not.
     */
    private static final Integer[] fragmentsImagesForBonusGameBarleyBreak;
    /**
     * Holds 7 drawable ids for day-count labels, ordered so index n-1 gives the label for n days:
     * n=1 reads index 0 (text_1_day_vip) and n=7 reads index 6 (text_7_days_vip). A count outside
     * 1..7, such as 0 or 8, maps to index -1 or 7 and raises ArrayIndexOutOfBoundsException on
     * access. Callers therefore have to check or clamp the count before indexing, because this
     * class does no range handling of its own.
     */
    private static final Integer[] imagesDaysLeft;
   /**
    * Holds 526 drawable ids for photo questions, where index i holds photo_(i+1): index 0 is
    * photo_1, index 99 is photo_100, index 525 is photo_526. Valid indices run from 0 through 525,
    * so a random index drawn with an exclusive upper bound of length (526) can reach every photo,
    * while a bound of 525 would never pick photo_526. The entries are plain resource ids; holding
    * them decodes no image, which happens only when some code resolves an id through Android's
    * resource APIs.
    */
   private static final Integer[] imagesForPhotoQuestions;

    /**
     * Returns the same array object on every call, built once during class initialization, so each
     * call costs only a field read. Because the reference is shared rather than copied, writing to
     * an element, for example shuffling the array in place, changes the order every later caller
     * sees. An index saved before such a write may then point at a different photo. A caller that
     * wants its own ordering can take a copy with clone() or Arrays.copyOf first.
     */
    public static Integer[] getImagesForPhotoQuestions() {
        // Not null once class initialization has completed, and the JVM completes it before this
        // method runs for any caller outside the class, because the static block assigns the field
        // unconditionally.
        return imagesForPhotoQuestions;
    }

    /**
     * Returns the shared 15-entry fragment table, where index k holds
     * photo_for_barley_break_(k+1). The array is the field itself, not a copy, so rearranging its
     * elements in one caller rearranges them for everyone. A caller that needs a scrambled layout
     * and still needs the original order later has to copy the array first. Otherwise the
     * ascending order that identifies each fragment is lost for the rest of the process.
     */
    public static Integer[] getFragmentsImagesForBonusGameBarleyBreak() {
        // Like the other getters, this read depends on the static block having finished. The JVM's
        // class-initialization lock guarantees that: even when several threads call a getter of
        // this class for the first time at once, each of them sees fully built arrays rather than
        // a partly filled one.
        return fragmentsImagesForBonusGameBarleyBreak;
    }

    /**
     * Returns the shared 7-entry table of day labels. A caller holding a remaining-day count d in
     * 1..7 reads element d-1; for example, d=5 gives index 4, which holds text_5_days_vip. The
     * labels cover only one to seven days, so counts above seven or below one have to be handled
     * before this table is consulted.
     */
    public static Integer[] getImagesDaysLeft() {
        // Each call returns the same reference as the field. The elements are boxed Integer
        // objects, so two entries, or an entry and a stored id, are compared reliably with equals
        // or after unboxing to int. With == on two Integer references, Java compares object
        // identity, not the numeric id.
        return imagesDaysLeft;
    }

    static {
 //photos for photo questions
        final Integer photo1 =R.drawable.photo_1;
        // Each R.drawable constant is an int that the Android build generates from a drawable
        // resource name; assigning it to an Integer local boxes it. If a photo_N drawable is
        // removed or renamed, R no longer has that field and this block stops compiling, so a
        // missing image shows up at build time rather than as a bad slot at run time. These locals
        // live only inside the static block and exist just to be listed in the array literal
        // below.
        final Integer photo2 =R.drawable.photo_2;
        final Integer photo3 =R.drawable.photo_3;
        final Integer photo4 =R.drawable.photo_4;
        final Integer photo5 =R.drawable.photo_5;
        final Integer photo6 =R.drawable.photo_6;
        final Integer photo7 =R.drawable.photo_7;
        final Integer photo8 =R.drawable.photo_8;
        final Integer photo9 =R.drawable.photo_9;
        final Integer photo10 =R.drawable.photo_10;
        final Integer photo11 =R.drawable.photo_11;
        final Integer photo12 =R.drawable.photo_12;
        final Integer photo13 =R.drawable.photo_13;
        final Integer photo14 =R.drawable.photo_14;
        final Integer photo15 =R.drawable.photo_15;
        final Integer photo16 =R.drawable.photo_16;
        final Integer photo17 =R.drawable.photo_17;
        final Integer photo18 =R.drawable.photo_18;
        final Integer photo19 =R.drawable.photo_19;
        final Integer photo20 =R.drawable.photo_20;
        final Integer photo21 =R.drawable.photo_21;
        final Integer photo22 =R.drawable.photo_22;
        final Integer photo23 =R.drawable.photo_23;
        final Integer photo24 =R.drawable.photo_24;
        final Integer photo25 =R.drawable.photo_25;
        final Integer photo26 =R.drawable.photo_26;
        final Integer photo27 =R.drawable.photo_27;
        final Integer photo28 =R.drawable.photo_28;
        final Integer photo29 =R.drawable.photo_29;
        final Integer photo30 =R.drawable.photo_30;
        final Integer photo31 =R.drawable.photo_31;
        final Integer photo32 =R.drawable.photo_32;
        final Integer photo33 =R.drawable.photo_33;
        final Integer photo34 =R.drawable.photo_34;
        final Integer photo35 =R.drawable.photo_35;
        final Integer photo36 =R.drawable.photo_36;
        final Integer photo37 =R.drawable.photo_37;
        final Integer photo38 =R.drawable.photo_38;
        final Integer photo39 =R.drawable.photo_39;
        final Integer photo40 =R.drawable.photo_40;
        final Integer photo41 =R.drawable.photo_41;
        final Integer photo42 =R.drawable.photo_42;
        final Integer photo43 =R.drawable.photo_43;
        final Integer photo44 =R.drawable.photo_44;
        final Integer photo45 =R.drawable.photo_45;
        final Integer photo46 =R.drawable.photo_46;
        final Integer photo47 =R.drawable.photo_47;
        final Integer photo48 =R.drawable.photo_48;
        final Integer photo49 =R.drawable.photo_49;
        final Integer photo50 =R.drawable.photo_50;
        final Integer photo51 =R.drawable.photo_51;
        final Integer photo52 =R.drawable.photo_52;
        final Integer photo53 =R.drawable.photo_53;
        final Integer photo54 =R.drawable.photo_54;
        final Integer photo55 =R.drawable.photo_55;
        final Integer photo56 =R.drawable.photo_56;
        final Integer photo57 =R.drawable.photo_57;
        final Integer photo58 =R.drawable.photo_58;
        final Integer photo59 =R.drawable.photo_59;
        final Integer photo60 =R.drawable.photo_60;
        final Integer photo61 =R.drawable.photo_61;
        final Integer photo62 =R.drawable.photo_62;
        final Integer photo63 =R.drawable.photo_63;
        final Integer photo64 =R.drawable.photo_64;
        final Integer photo65 =R.drawable.photo_65;
        final Integer photo66 =R.drawable.photo_66;
        final Integer photo67 =R.drawable.photo_67;
        final Integer photo68 =R.drawable.photo_68;
        final Integer photo69 =R.drawable.photo_69;
        final Integer photo70 =R.drawable.photo_70;
        final Integer photo71 =R.drawable.photo_71;
        final Integer photo72 =R.drawable.photo_72;
        final Integer photo73 =R.drawable.photo_73;
        final Integer photo74 =R.drawable.photo_74;
        final Integer photo75 =R.drawable.photo_75;
        final Integer photo76 =R.drawable.photo_76;
        final Integer photo77 =R.drawable.photo_77;
        final Integer photo78 =R.drawable.photo_78;
        final Integer photo79 =R.drawable.photo_79;
        final Integer photo80 =R.drawable.photo_80;
        final Integer photo81 =R.drawable.photo_81;
        final Integer photo82 =R.drawable.photo_82;
        final Integer photo83 =R.drawable.photo_83;
        final Integer photo84 =R.drawable.photo_84;
        final Integer photo85 =R.drawable.photo_85;
        final Integer photo86 =R.drawable.photo_86;
        final Integer photo87 =R.drawable.photo_87;
        final Integer photo88 =R.drawable.photo_88;
        final Integer photo89 =R.drawable.photo_89;
        final Integer photo90 =R.drawable.photo_90;
        final Integer photo91 =R.drawable.photo_91;
        final Integer photo92 =R.drawable.photo_92;
        final Integer photo93 =R.drawable.photo_93;
        final Integer photo94 =R.drawable.photo_94;
        final Integer photo95 =R.drawable.photo_95;
        final Integer photo96 =R.drawable.photo_96;
        final Integer photo97 =R.drawable.photo_97;
        final Integer photo98 =R.drawable.photo_98;
        final Integer photo99 =R.drawable.photo_99;
        // The numeric suffix of each local matches the suffix of its resource name. That suffix
        // minus one becomes the element's index only because the literal lists the locals in
        // ascending order. So it is the order of the literal, not the order of these declarations,
        // that decides which photo a given index selects.
        final Integer photo100 =R.drawable.photo_100;
        final Integer photo101 =R.drawable.photo_101;
        final Integer photo102 =R.drawable.photo_102;
        final Integer photo103 =R.drawable.photo_103;
        final Integer photo104 =R.drawable.photo_104;
        final Integer photo105 =R.drawable.photo_105;
        final Integer photo106 =R.drawable.photo_106;
        final Integer photo107 =R.drawable.photo_107;
        final Integer photo108 =R.drawable.photo_108;
        final Integer photo109 =R.drawable.photo_109;
        final Integer photo110 =R.drawable.photo_110;
        final Integer photo111 =R.drawable.photo_111;
        final Integer photo112 =R.drawable.photo_112;
        final Integer photo113 =R.drawable.photo_113;
        final Integer photo114 =R.drawable.photo_114;
        final Integer photo115 =R.drawable.photo_115;
        final Integer photo116 =R.drawable.photo_116;
        final Integer photo117 =R.drawable.photo_117;
        final Integer photo118 =R.drawable.photo_118;
        final Integer photo119 =R.drawable.photo_119;
        final Integer photo120 =R.drawable.photo_120;
        final Integer photo121 =R.drawable.photo_121;
        final Integer photo122 =R.drawable.photo_122;
        final Integer photo123 =R.drawable.photo_123;
        final Integer photo124 =R.drawable.photo_124;
        final Integer photo125 =R.drawable.photo_125;
        final Integer photo126 =R.drawable.photo_126;
        final Integer photo127 =R.drawable.photo_127;
        final Integer photo128 =R.drawable.photo_128;
        final Integer photo129 =R.drawable.photo_129;
        final Integer photo130 =R.drawable.photo_130;
        final Integer photo131 =R.drawable.photo_131;
        final Integer photo132 =R.drawable.photo_132;
        final Integer photo133 =R.drawable.photo_133;
        final Integer photo134 =R.drawable.photo_134;
        final Integer photo135 =R.drawable.photo_135;
        final Integer photo136 =R.drawable.photo_136;
        final Integer photo137 =R.drawable.photo_137;
        final Integer photo138 =R.drawable.photo_138;
        final Integer photo139 =R.drawable.photo_139;
        final Integer photo140 =R.drawable.photo_140;
        final Integer photo141 =R.drawable.photo_141;
        final Integer photo142 =R.drawable.photo_142;
        final Integer photo143 =R.drawable.photo_143;
        final Integer photo144 =R.drawable.photo_144;
        final Integer photo145 =R.drawable.photo_145;
        final Integer photo146 =R.drawable.photo_146;
        final Integer photo147 =R.drawable.photo_147;
        final Integer photo148 =R.drawable.photo_148;
        final Integer photo149 =R.drawable.photo_149;
        final Integer photo150 =R.drawable.photo_150;
        final Integer photo151 =R.drawable.photo_151;
        final Integer photo152 =R.drawable.photo_152;
        final Integer photo153 =R.drawable.photo_153;
        final Integer photo154 =R.drawable.photo_154;
        final Integer photo155 =R.drawable.photo_155;
        final Integer photo156 =R.drawable.photo_156;
        final Integer photo157 =R.drawable.photo_157;
        final Integer photo158 =R.drawable.photo_158;
        final Integer photo159 =R.drawable.photo_159;
        final Integer photo160 =R.drawable.photo_160;
        final Integer photo161 =R.drawable.photo_161;
        final Integer photo162 =R.drawable.photo_162;
        final Integer photo163 =R.drawable.photo_163;
        final Integer photo164 =R.drawable.photo_164;
        final Integer photo165 =R.drawable.photo_165;
        final Integer photo166 =R.drawable.photo_166;
        final Integer photo167 =R.drawable.photo_167;
        final Integer photo168 =R.drawable.photo_168;
        final Integer photo169 =R.drawable.photo_169;
        final Integer photo170 =R.drawable.photo_170;
        final Integer photo171 =R.drawable.photo_171;
        final Integer photo172 =R.drawable.photo_172;
        final Integer photo173 =R.drawable.photo_173;
        final Integer photo174 =R.drawable.photo_174;
        final Integer photo175 =R.drawable.photo_175;
        final Integer photo176 =R.drawable.photo_176;
        final Integer photo177 =R.drawable.photo_177;
        final Integer photo178 =R.drawable.photo_178;
        final Integer photo179 =R.drawable.photo_179;
        final Integer photo180 =R.drawable.photo_180;
        final Integer photo181 =R.drawable.photo_181;
        final Integer photo182 =R.drawable.photo_182;
        final Integer photo183 =R.drawable.photo_183;
        final Integer photo184 =R.drawable.photo_184;
        final Integer photo185 =R.drawable.photo_185;
        final Integer photo186 =R.drawable.photo_186;
        final Integer photo187 =R.drawable.photo_187;
        final Integer photo188 =R.drawable.photo_188;
        final Integer photo189 =R.drawable.photo_189;
        final Integer photo190 =R.drawable.photo_190;
        final Integer photo191 =R.drawable.photo_191;
        final Integer photo192 =R.drawable.photo_192;
        final Integer photo193 =R.drawable.photo_193;
        final Integer photo194 =R.drawable.photo_194;
        final Integer photo195 =R.drawable.photo_195;
        final Integer photo196 =R.drawable.photo_196;
        final Integer photo197 =R.drawable.photo_197;
        final Integer photo198 =R.drawable.photo_198;
        final Integer photo199 =R.drawable.photo_199;
        final Integer photo200 =R.drawable.photo_200;
        final Integer photo201 =R.drawable.photo_201;
        final Integer photo202 =R.drawable.photo_202;
        final Integer photo203 =R.drawable.photo_203;
        final Integer photo204 =R.drawable.photo_204;
        final Integer photo205 =R.drawable.photo_205;
        final Integer photo206 =R.drawable.photo_206;
        final Integer photo207 =R.drawable.photo_207;
        final Integer photo208 =R.drawable.photo_208;
        final Integer photo209 =R.drawable.photo_209;
        final Integer photo210 =R.drawable.photo_210;
        final Integer photo211 =R.drawable.photo_211;
        final Integer photo212 =R.drawable.photo_212;
        final Integer photo213 =R.drawable.photo_213;
        final Integer photo214 =R.drawable.photo_214;
        final Integer photo215 =R.drawable.photo_215;
        final Integer photo216 =R.drawable.photo_216;
        final Integer photo217 =R.drawable.photo_217;
        final Integer photo218 =R.drawable.photo_218;
        final Integer photo219 =R.drawable.photo_219;
        final Integer photo220 =R.drawable.photo_220;
        final Integer photo221 =R.drawable.photo_221;
        final Integer photo222 =R.drawable.photo_222;
        final Integer photo223 =R.drawable.photo_223;
        final Integer photo224 =R.drawable.photo_224;
        final Integer photo225 =R.drawable.photo_225;
        final Integer photo226 =R.drawable.photo_226;
        final Integer photo227 =R.drawable.photo_227;
        final Integer photo228 =R.drawable.photo_228;
        final Integer photo229 =R.drawable.photo_229;
        final Integer photo230 =R.drawable.photo_230;
        final Integer photo231 =R.drawable.photo_231;
        final Integer photo232 =R.drawable.photo_232;
        final Integer photo233 =R.drawable.photo_233;
        final Integer photo234 =R.drawable.photo_234;
        final Integer photo235 =R.drawable.photo_235;
        final Integer photo236 =R.drawable.photo_236;
        final Integer photo237 =R.drawable.photo_237;
        final Integer photo238 =R.drawable.photo_238;
        final Integer photo239 =R.drawable.photo_239;
        final Integer photo240 =R.drawable.photo_240;
        final Integer photo241 =R.drawable.photo_241;
        final Integer photo242 =R.drawable.photo_242;
        final Integer photo243 =R.drawable.photo_243;
        final Integer photo244 =R.drawable.photo_244;
        final Integer photo245 =R.drawable.photo_245;
        final Integer photo246 =R.drawable.photo_246;
        final Integer photo247 =R.drawable.photo_247;
        final Integer photo248 =R.drawable.photo_248;
        final Integer photo249 =R.drawable.photo_249;
        final Integer photo250 =R.drawable.photo_250;
        final Integer photo251 =R.drawable.photo_251;
        final Integer photo252 =R.drawable.photo_252;
        final Integer photo253 =R.drawable.photo_253;
        final Integer photo254 =R.drawable.photo_254;
        final Integer photo255 =R.drawable.photo_255;
        final Integer photo256 =R.drawable.photo_256;
        final Integer photo257 =R.drawable.photo_257;
        final Integer photo258 =R.drawable.photo_258;
        final Integer photo259 =R.drawable.photo_259;
        final Integer photo260 =R.drawable.photo_260;
        final Integer photo261 =R.drawable.photo_261;
        final Integer photo262 =R.drawable.photo_262;
        final Integer photo263 =R.drawable.photo_263;
        final Integer photo264 =R.drawable.photo_264;
        final Integer photo265 =R.drawable.photo_265;
        final Integer photo266 =R.drawable.photo_266;
        final Integer photo267 =R.drawable.photo_267;
        final Integer photo268 =R.drawable.photo_268;
        final Integer photo269 =R.drawable.photo_269;
        final Integer photo270 =R.drawable.photo_270;
        final Integer photo271 =R.drawable.photo_271;
        final Integer photo272 =R.drawable.photo_272;
        final Integer photo273 =R.drawable.photo_273;
        final Integer photo274 =R.drawable.photo_274;
        final Integer photo275 =R.drawable.photo_275;
        // All these assignments, together with the array stores below, compile into the class's
        // single static initializer. Like any Java method, that initializer is limited to 64 KB of
        // bytecode. Every added photo grows it by a local store plus an element store, so this
        // table cannot keep growing in this form without eventually reaching the compiler's
        // code-size limit.
        final Integer photo276 =R.drawable.photo_276;
        final Integer photo277 =R.drawable.photo_277;
        final Integer photo278 =R.drawable.photo_278;
        final Integer photo279 =R.drawable.photo_279;
        final Integer photo280 =R.drawable.photo_280;
        final Integer photo281 =R.drawable.photo_281;
        final Integer photo282 =R.drawable.photo_282;
        final Integer photo283 =R.drawable.photo_283;
        final Integer photo284 =R.drawable.photo_284;
        final Integer photo285 =R.drawable.photo_285;
        final Integer photo286 =R.drawable.photo_286;
        final Integer photo287 =R.drawable.photo_287;
        final Integer photo288 =R.drawable.photo_288;
        final Integer photo289 =R.drawable.photo_289;
        final Integer photo290 =R.drawable.photo_290;
        final Integer photo291 =R.drawable.photo_291;
        final Integer photo292 =R.drawable.photo_292;
        final Integer photo293 =R.drawable.photo_293;
        final Integer photo294 =R.drawable.photo_294;
        final Integer photo295 =R.drawable.photo_295;
        final Integer photo296 =R.drawable.photo_296;
        final Integer photo297 =R.drawable.photo_297;
        final Integer photo298 =R.drawable.photo_298;
        final Integer photo299 =R.drawable.photo_299;
        final Integer photo300 =R.drawable.photo_300;
        final Integer photo301 =R.drawable.photo_301;
        final Integer photo302 =R.drawable.photo_302;
        final Integer photo303 =R.drawable.photo_303;
        final Integer photo304 =R.drawable.photo_304;
        final Integer photo305 =R.drawable.photo_305;
        final Integer photo306 =R.drawable.photo_306;
        final Integer photo307 =R.drawable.photo_307;
        final Integer photo308 =R.drawable.photo_308;
        final Integer photo309 =R.drawable.photo_309;
        final Integer photo310 =R.drawable.photo_310;
        final Integer photo311 =R.drawable.photo_311;
        final Integer photo312 =R.drawable.photo_312;
        final Integer photo313 =R.drawable.photo_313;
        final Integer photo314 =R.drawable.photo_314;
        final Integer photo315 =R.drawable.photo_315;
        final Integer photo316 =R.drawable.photo_316;
        final Integer photo317 =R.drawable.photo_317;
        final Integer photo318 =R.drawable.photo_318;
        final Integer photo319 =R.drawable.photo_319;
        final Integer photo320 =R.drawable.photo_320;
        final Integer photo321 =R.drawable.photo_321;
        final Integer photo322 =R.drawable.photo_322;
        final Integer photo323 =R.drawable.photo_323;
        final Integer photo324 =R.drawable.photo_324;
        final Integer photo325 =R.drawable.photo_325;
        final Integer photo326 =R.drawable.photo_326;
        final Integer photo327 =R.drawable.photo_327;
        final Integer photo328 =R.drawable.photo_328;
        final Integer photo329 =R.drawable.photo_329;
        final Integer photo330 =R.drawable.photo_330;
        final Integer photo331 =R.drawable.photo_331;
        final Integer photo332 =R.drawable.photo_332;
        final Integer photo333 =R.drawable.photo_333;
        final Integer photo334 =R.drawable.photo_334;
        final Integer photo335 =R.drawable.photo_335;
        final Integer photo336 =R.drawable.photo_336;
        final Integer photo337 =R.drawable.photo_337;
        final Integer photo338 =R.drawable.photo_338;
        final Integer photo339 =R.drawable.photo_339;
        final Integer photo340 =R.drawable.photo_340;
        final Integer photo341 =R.drawable.photo_341;
        final Integer photo342 =R.drawable.photo_342;
        final Integer photo343 =R.drawable.photo_343;
        final Integer photo344 =R.drawable.photo_344;
        final Integer photo345 =R.drawable.photo_345;
        final Integer photo346 =R.drawable.photo_346;
        final Integer photo347 =R.drawable.photo_347;
        final Integer photo348 =R.drawable.photo_348;
        final Integer photo349 =R.drawable.photo_349;
        final Integer photo350 =R.drawable.photo_350;
        final Integer photo351 =R.drawable.photo_351;
        final Integer photo352 =R.drawable.photo_352;
        final Integer photo353 =R.drawable.photo_353;
        final Integer photo354 =R.drawable.photo_354;
        final Integer photo355 =R.drawable.photo_355;
        final Integer photo356 =R.drawable.photo_356;
        final Integer photo357 =R.drawable.photo_357;
        final Integer photo358 =R.drawable.photo_358;
        final Integer photo359 =R.drawable.photo_359;
        final Integer photo360 =R.drawable.photo_360;
        final Integer photo361 =R.drawable.photo_361;
        final Integer photo362 =R.drawable.photo_362;
        final Integer photo363 =R.drawable.photo_363;
        final Integer photo364 =R.drawable.photo_364;
        final Integer photo365 =R.drawable.photo_365;
        final Integer photo366 =R.drawable.photo_366;
        final Integer photo367 =R.drawable.photo_367;
        final Integer photo368 =R.drawable.photo_368;
        final Integer photo369 =R.drawable.photo_369;
        final Integer photo370 =R.drawable.photo_370;
        final Integer photo371 =R.drawable.photo_371;
        final Integer photo372 =R.drawable.photo_372;
        final Integer photo373 =R.drawable.photo_373;
        final Integer photo374 =R.drawable.photo_374;
        final Integer photo375 =R.drawable.photo_375;
        final Integer photo376 =R.drawable.photo_376;
        final Integer photo377 =R.drawable.photo_377;
        final Integer photo378 =R.drawable.photo_378;
        final Integer photo379 =R.drawable.photo_379;
        final Integer photo380 =R.drawable.photo_380;
        final Integer photo381 =R.drawable.photo_381;
        final Integer photo382 =R.drawable.photo_382;
        final Integer photo383 =R.drawable.photo_383;
        final Integer photo384 =R.drawable.photo_384;
        final Integer photo385 =R.drawable.photo_385;
        final Integer photo386 =R.drawable.photo_386;
        final Integer photo387 =R.drawable.photo_387;
        final Integer photo388 =R.drawable.photo_388;
        final Integer photo389 =R.drawable.photo_389;
        final Integer photo390 =R.drawable.photo_390;
        final Integer photo391 =R.drawable.photo_391;
        final Integer photo392 =R.drawable.photo_392;
        final Integer photo393 =R.drawable.photo_393;
        final Integer photo394 =R.drawable.photo_394;
        final Integer photo395 =R.drawable.photo_395;
        final Integer photo396 =R.drawable.photo_396;
        final Integer photo397 =R.drawable.photo_397;
        final Integer photo398 =R.drawable.photo_398;
        final Integer photo399 =R.drawable.photo_399;
        final Integer photo400 =R.drawable.photo_400;
        final Integer photo401 =R.drawable.photo_401;
        final Integer photo402 =R.drawable.photo_402;
        final Integer photo403 =R.drawable.photo_403;
        final Integer photo404 =R.drawable.photo_404;
        final Integer photo405 =R.drawable.photo_405;
        final Integer photo406 =R.drawable.photo_406;
        final Integer photo407 =R.drawable.photo_407;
        final Integer photo408 =R.drawable.photo_408;
        final Integer photo409 =R.drawable.photo_409;
        final Integer photo410 =R.drawable.photo_410;
        final Integer photo411 =R.drawable.photo_411;
        final Integer photo412 =R.drawable.photo_412;
        final Integer photo413 =R.drawable.photo_413;
        final Integer photo414 =R.drawable.photo_414;
        final Integer photo415 =R.drawable.photo_415;
        final Integer photo416 =R.drawable.photo_416;
        final Integer photo417 =R.drawable.photo_417;
        final Integer photo418 =R.drawable.photo_418;
        final Integer photo419 =R.drawable.photo_419;
        final Integer photo420 =R.drawable.photo_420;
        final Integer photo421 =R.drawable.photo_421;
        final Integer photo422 =R.drawable.photo_422;
        final Integer photo423 =R.drawable.photo_423;
        final Integer photo424 =R.drawable.photo_424;
        final Integer photo425 =R.drawable.photo_425;
        final Integer photo426 =R.drawable.photo_426;
        final Integer photo427 =R.drawable.photo_427;
        final Integer photo428 =R.drawable.photo_428;
        final Integer photo429 =R.drawable.photo_429;
        final Integer photo430 =R.drawable.photo_430;
        final Integer photo431 =R.drawable.photo_431;
        final Integer photo432 =R.drawable.photo_432;
        final Integer photo433 =R.drawable.photo_433;
        final Integer photo434 =R.drawable.photo_434;
        final Integer photo435 =R.drawable.photo_435;
        final Integer photo436 =R.drawable.photo_436;
        final Integer photo437 =R.drawable.photo_437;
        final Integer photo438 =R.drawable.photo_438;
        final Integer photo439 =R.drawable.photo_439;
        final Integer photo440 =R.drawable.photo_440;
        final Integer photo441 =R.drawable.photo_441;
        final Integer photo442 =R.drawable.photo_442;
        final Integer photo443 =R.drawable.photo_443;
        final Integer photo444 =R.drawable.photo_444;
        final Integer photo445 =R.drawable.photo_445;
        final Integer photo446 =R.drawable.photo_446;
        final Integer photo447 =R.drawable.photo_447;
        final Integer photo448 =R.drawable.photo_448;
        final Integer photo449 =R.drawable.photo_449;
        final Integer photo450 =R.drawable.photo_450;
        final Integer photo451 =R.drawable.photo_451;
        final Integer photo452 =R.drawable.photo_452;
        final Integer photo453 =R.drawable.photo_453;
        final Integer photo454 =R.drawable.photo_454;
        final Integer photo455 =R.drawable.photo_455;
        final Integer photo456 =R.drawable.photo_456;
        final Integer photo457 =R.drawable.photo_457;
        final Integer photo458 =R.drawable.photo_458;
        final Integer photo459 =R.drawable.photo_459;
        final Integer photo460 =R.drawable.photo_460;
        final Integer photo461 =R.drawable.photo_461;
        final Integer photo462 =R.drawable.photo_462;
        final Integer photo463 =R.drawable.photo_463;
        final Integer photo464 =R.drawable.photo_464;
        final Integer photo465 =R.drawable.photo_465;
        final Integer photo466 =R.drawable.photo_466;
        final Integer photo467 =R.drawable.photo_467;
        final Integer photo468 =R.drawable.photo_468;
        final Integer photo469 =R.drawable.photo_469;
        final Integer photo470 =R.drawable.photo_470;
        final Integer photo471 =R.drawable.photo_471;
        final Integer photo472 =R.drawable.photo_472;
        final Integer photo473 =R.drawable.photo_473;
        final Integer photo474 =R.drawable.photo_474;
        final Integer photo475 =R.drawable.photo_475;
        final Integer photo476 =R.drawable.photo_476;
        final Integer photo477 =R.drawable.photo_477;
        final Integer photo478 =R.drawable.photo_478;
        final Integer photo479 =R.drawable.photo_479;
        final Integer photo480 =R.drawable.photo_480;
        final Integer photo481 =R.drawable.photo_481;
        final Integer photo482 =R.drawable.photo_482;
        final Integer photo483 =R.drawable.photo_483;
        final Integer photo484 =R.drawable.photo_484;
        final Integer photo485 =R.drawable.photo_485;
        final Integer photo486 =R.drawable.photo_486;
        final Integer photo487 =R.drawable.photo_487;
        final Integer photo488 =R.drawable.photo_488;
        final Integer photo489 =R.drawable.photo_489;
        final Integer photo490 =R.drawable.photo_490;
        final Integer photo491 =R.drawable.photo_491;
        final Integer photo492 =R.drawable.photo_492;
        final Integer photo493 =R.drawable.photo_493;
        final Integer photo494 =R.drawable.photo_494;
        final Integer photo495 =R.drawable.photo_495;
        final Integer photo496 =R.drawable.photo_496;
        final Integer photo497 =R.drawable.photo_497;
        final Integer photo498 =R.drawable.photo_498;
        final Integer photo499 =R.drawable.photo_499;
        final Integer photo500 =R.drawable.photo_500;
        final Integer photo501 =R.drawable.photo_501;
        final Integer photo502 =R.drawable.photo_502;
        final Integer photo503 =R.drawable.photo_503;
        final Integer photo504 =R.drawable.photo_504;
        final Integer photo505 =R.drawable.photo_505;
        final Integer photo506 =R.drawable.photo_506;
        final Integer photo507 =R.drawable.photo_507;
        final Integer photo508 =R.drawable.photo_508;
        final Integer photo509 =R.drawable.photo_509;
        final Integer photo510 =R.drawable.photo_510;
        final Integer photo511 =R.drawable.photo_511;
        final Integer photo512 =R.drawable.photo_512;
        final Integer photo513 =R.drawable.photo_513;
        final Integer photo514 =R.drawable.photo_514;
        final Integer photo515 =R.drawable.photo_515;
        final Integer photo516 =R.drawable.photo_516;
        final Integer photo517 =R.drawable.photo_517;
        final Integer photo518 =R.drawable.photo_518;
        final Integer photo519 =R.drawable.photo_519;
        final Integer photo520 =R.drawable.photo_520;
        final Integer photo521 =R.drawable.photo_521;
        final Integer photo522 =R.drawable.photo_522;
        final Integer photo523 =R.drawable.photo_523;
        final Integer photo524 =R.drawable.photo_524;
        final Integer photo525 =R.drawable.photo_525;
        // This is the last photo id, so the table ends at photo_526 and has length 526. Adding
        // photo_527 takes two edits: a new local pulling R.drawable.photo_527, and a new entry at
        // the end of the literal. A local that is declared but left out of the literal compiles
        // without complaint yet never reaches any caller. Appending at the end keeps every
        // existing index pointing at the same photo as before.
        final Integer photo526 =R.drawable.photo_526;
        // Builds the photo table from the locals in ascending order, photo1 through photo526, with
        // none skipped or repeated, so element i is the id of photo_(i+1). The array's length
        // comes from how many items this literal names, not from how many locals exist above it.
        // Inserting an entry in the middle shifts every later photo up by one index. That changes
        // what any index stored elsewhere refers to, for example moving index 200 from photo_201
        // to photo_200.
        imagesForPhotoQuestions= new Integer[]{photo1, photo2,photo3,photo4,photo5,photo6,photo7, photo8,
                photo9,photo10,photo11, photo12, photo13, photo14, photo15, photo16, photo17, photo18,photo19,
                photo20,photo21,photo22,photo23,photo24,photo25,photo26,photo27,photo28,photo29,photo30,
                photo31,photo32,photo33,photo34,photo35,photo36,photo37,photo38,photo39,
                photo40,photo41, photo42, photo43, photo44, photo45, photo46, photo47, photo48,photo49,
                photo50,photo51,photo52, photo53, photo54, photo55, photo56, photo57, photo58,photo59,
                photo60,photo61,photo62, photo63, photo64, photo65, photo66, photo67, photo68,photo69,
                photo70,photo71,photo72, photo73, photo74, photo75, photo76, photo77, photo78,photo79,
                photo80,photo81,photo82, photo83,  photo84, photo85,photo86,photo87,  photo88,photo89,
                photo90,photo91, photo92, photo93, photo94, photo95  ,photo96, photo97,photo98,
                photo99,photo100, photo101, photo102, photo103, photo104, photo105,photo106,
                photo107,photo108,photo109, photo110, photo111, photo112, photo113, photo114, photo115
,photo116,photo117,photo118,photo119,photo120,photo121,photo122,photo123, photo124, photo125 ,
                photo126, photo127, photo128, photo129, photo130, photo131, photo132,  photo133
                ,photo134,photo135,photo136,photo137,photo138,photo139,photo140,photo141, photo142, photo143 ,
                photo144, photo145, photo146, photo147, photo148, photo149, photo150,  photo151,
                photo152,photo153,photo154,photo155,photo156,photo157,photo158,photo159, photo160, photo161 ,
                photo162, photo163, photo164, photo165, photo166, photo167, photo168,  photo169,
                photo170,photo171,photo172,photo173,photo174,photo175,photo176,photo177, photo178, photo179 ,
                photo180, photo181, photo182, photo183, photo184, photo185, photo186,  photo187,
                photo188,photo189,photo190,photo191,photo192,photo193,photo194,photo195, photo196, photo197 ,
                photo198, photo199, photo200, photo201, photo202, photo203, photo204,  photo205,
                photo206,photo207,photo208,photo209,photo210,photo211,photo212,photo213, photo214, photo215 ,
                photo216, photo217, photo218, photo219, photo220, photo221, photo222,  photo223,
                photo224,photo225,photo226,photo227,photo228,photo229,photo230,photo231, photo232, photo233 ,
                photo234, photo235, photo236, photo237, photo238, photo239, photo240,  photo241,
                photo242,photo243,photo244,photo245,photo246,photo247,photo248,photo249, photo250, photo251 ,
                photo252, photo253, photo254, photo255, photo256, photo257, photo258,  photo259,
                photo260,photo261,photo262,photo263,photo264,photo265,photo266,photo267, photo268, photo269 ,
                photo270, photo271, photo272, photo273, photo274, photo275, photo276,  photo277,
                photo278,photo279,photo280,photo281,photo282,photo283,photo284,photo285, photo286, photo287 ,
                photo288, photo289, photo290, photo291, photo292, photo293, photo294,  photo295,
                photo296,photo297,photo298,photo299,photo300,photo301,photo302,photo303, photo304, photo305 ,
                photo306, photo307, photo308, photo309, photo310, photo311, photo312,  photo313,
                photo314,photo315,photo316,photo317,photo318,photo319,photo320,photo321, photo322, photo323 ,
                photo324, photo325, photo326, photo327, photo328, photo329, photo330,  photo331,
                photo332,photo333,photo334,photo335,photo336,photo337,photo338,photo339, photo340, photo341 ,
                photo342, photo343, photo344, photo345, photo346, photo347, photo348,  photo349,
                photo350,photo351,photo352,photo353,photo354,photo355,photo356,photo357, photo358, photo359 ,
                photo360, photo361, photo362, photo363, photo364, photo365, photo366,  photo367,
                photo368,photo369,photo370,photo371,photo372,photo373,photo374,photo375, photo376, photo377 ,
                photo378, photo379, photo380, photo381, photo382, photo383, photo384,  photo385,
                photo386,photo387,photo388,photo389,photo390,photo391,photo392,photo393, photo394, photo395 ,
                photo396, photo397, photo398, photo399, photo400, photo401, photo402,  photo403,
                photo404,photo405,photo406,photo407,photo408,photo409,photo410,photo411, photo412, photo413 ,
                photo414, photo415, photo416, photo417, photo418, photo419, photo420,  photo421,
                photo422,photo423,photo424,photo425, photo426 , photo427 ,photo428 ,photo429  ,
                photo430 , photo431 , photo432 , photo433 ,photo434,photo435,photo436,photo437,
                photo438 , photo439 , photo440 , photo441 , photo442,photo443,photo444,photo445, photo446 ,
                photo447 , photo448 , photo449 , photo450 ,photo451,photo452,photo453,photo454,
                photo455 , photo456 , photo457 , photo458 , photo459,photo460,photo461,photo462, photo463 ,
                photo464 , photo465 , photo466 , photo467 ,photo468,photo469,photo470,photo471,
                photo472 , photo473 , photo474 , photo475 , photo476,photo477,photo478,photo479, photo480 ,
                photo481 , photo482 , photo483 , photo484 ,photo485,photo486,photo487,photo488,
                photo489 , photo490 , photo491 , photo492 , photo493,photo494,photo495,photo496, photo497 ,
                photo498 , photo499 , photo500 , photo501 ,photo502,photo503,photo504,photo505,
                photo506 , photo507 , photo508 , photo509 , photo510,photo511,photo512,photo513, photo514 ,
                photo515 , photo516 , photo517 , photo518 ,photo519,photo520,photo521,photo522,
                photo523 , photo524 , photo525 , photo526
        };



        //fragments for barley-break bonus game
        final Integer photo1barley_break =R.drawable.photo_for_barley_break_1;
        // Fragment ids follow the same pattern as the photos: each one is read from R.drawable
        // into a boxed local. A missing photo_for_barley_break_N resource breaks the build here,
        // instead of leaving a null or empty slot in the table.
        final Integer photo2barley_break =R.drawable.photo_for_barley_break_2;
        final Integer photo3barley_break =R.drawable.photo_for_barley_break_3;
        final Integer photo4barley_break =R.drawable.photo_for_barley_break_4;
        final Integer photo5barley_break =R.drawable.photo_for_barley_break_5;
        final Integer photo6barley_break =R.drawable.photo_for_barley_break_6;
        final Integer photo7barley_break =R.drawable.photo_for_barley_break_7;
        final Integer photo8barley_break =R.drawable.photo_for_barley_break_8;
        final Integer photo9barley_break =R.drawable.photo_for_barley_break_9;
        final Integer photo10barley_break =R.drawable.photo_for_barley_break_10;
        final Integer photo11barley_break =R.drawable.photo_for_barley_break_11;
        final Integer photo12barley_break =R.drawable.photo_for_barley_break_12;
        final Integer photo13barley_break =R.drawable.photo_for_barley_break_13;
        final Integer photo14barley_break =R.drawable.photo_for_barley_break_14;
        // This is the fifteenth and last fragment id. The fragment table has exactly as many
        // entries as the literal below lists, 15, so any code that expects a particular number of
        // fragments has to be kept in step with this count when fragments are added or removed.
        final Integer photo15barley_break =R.drawable.photo_for_barley_break_15;
        // Packs the fragments in ascending order, so index 0 is fragment 1 and index 14 is
        // fragment 15. This order is the only link between a position in the array and a fragment
        // image, since nothing else in the class records which piece is which.
        fragmentsImagesForBonusGameBarleyBreak= new Integer[]{photo1barley_break, photo2barley_break,photo3barley_break,photo4barley_break,photo5barley_break,
                photo6barley_break,photo7barley_break, photo8barley_break, photo9barley_break, photo10barley_break,photo11barley_break
        ,photo12barley_break,photo13barley_break,photo14barley_break,photo15barley_break};



        //icons day left
        final Integer day1 =R.drawable.text_1_day_vip ;
        // The day labels follow the same rule: R.drawable constants become boxed locals, and a
        // missing label resource fails compilation. The first label's resource name is singular,
        // text_1_day_vip, while the others use days. The names therefore differ in more than their
        // number and are listed by hand, one per count.
        final Integer day2 =R.drawable.text_2_days_vip ;
        final Integer day3 =R.drawable.text_3_days_vip ;
        final Integer day4 =R.drawable.text_4_days_vip ;
        final Integer day5 =R.drawable.text_5_days_vip ;
        final Integer day6 =R.drawable.text_6_days_vip ;
        // This is the seventh and last label. It sits at index 6 of the table below, which is why
        // seven is the largest day count that has an image.
        final Integer day7 =R.drawable.text_7_days_vip ;
       // Packs the labels so that position equals the day count minus one, for example day3 at
       // index 2. This assignment is the last statement of the static block. Only after it
       // completes does class initialization finish, and only then can getter calls from other
       // classes proceed.
       imagesDaysLeft= new Integer[]{day1, day2,day3,day4,day5,day6,day7};
    }
}
