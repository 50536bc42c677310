/*
 * Holds fixed lookup tables of Android view ids from the generated R.id class, grouped by screen
 * element: buttons for three level lists, sixteen bonus game images, two sets of thirty fragment
 * containers, purchase buttons, help images and star glitter images. Each table is a static
 * Integer array filled once when the class is initialized and reached only through a static getter
 * that returns the array itself. Callers either loop over a table or index it by position, so
 * position is the contract: in every numbered table, index i holds the id whose name ends in i +
 * 1. No method takes input or keeps any other state, and the contents change after initialization
 * only if a caller writes into a returned array.
 */
package com.quiz.click.Helpers.Values;

import com.quiz.click.R;

/**
 * Every member is static, so no instance is needed. The implicit public constructor still allows
 * one to be created, but that instance would carry no state of its own.
 */
public class IDs {

    /**
     * 240 entries in suffix order, so index 0 is level_1 and index 239 is level_240. A view for
     * level number n is found at index n - 1. For n = 0 or n = 241 the lookup throws
     * ArrayIndexOutOfBoundsException. A new level must be appended at the end to keep this
     * mapping, because inserting one in the middle shifts every later level's index by one. The
     * array's length can serve as the level count for this list.
     */
    private final static Integer[] normalLevelButtonsID = {
            R.id.image_view_normal_level_1, R.id.image_view_normal_level_2, R.id.image_view_normal_level_3, R.id.image_view_normal_level_4, R.id.image_view_normal_level_5,
            R.id.image_view_normal_level_6, R.id.image_view_normal_level_7, R.id.image_view_normal_level_8, R.id.image_view_normal_level_9, R.id.image_view_normal_level_10,
            R.id.image_view_normal_level_11, R.id.image_view_normal_level_12, R.id.image_view_normal_level_13, R.id.image_view_normal_level_14, R.id.image_view_normal_level_15,
            R.id.image_view_normal_level_16, R.id.image_view_normal_level_17, R.id.image_view_normal_level_18, R.id.image_view_normal_level_19, R.id.image_view_normal_level_20,
            R.id.image_view_normal_level_21, R.id.image_view_normal_level_22, R.id.image_view_normal_level_23, R.id.image_view_normal_level_24, R.id.image_view_normal_level_25,
            R.id.image_view_normal_level_26, R.id.image_view_normal_level_27, R.id.image_view_normal_level_28, R.id.image_view_normal_level_29, R.id.image_view_normal_level_30,
            R.id.image_view_normal_level_31, R.id.image_view_normal_level_32, R.id.image_view_normal_level_33, R.id.image_view_normal_level_34, R.id.image_view_normal_level_35,
            R.id.image_view_normal_level_36, R.id.image_view_normal_level_37, R.id.image_view_normal_level_38, R.id.image_view_normal_level_39, R.id.image_view_normal_level_40,
            R.id.image_view_normal_level_41, R.id.image_view_normal_level_42, R.id.image_view_normal_level_43, R.id.image_view_normal_level_44, R.id.image_view_normal_level_45,
            R.id.image_view_normal_level_46, R.id.image_view_normal_level_47, R.id.image_view_normal_level_48, R.id.image_view_normal_level_49, R.id.image_view_normal_level_50,
            R.id.image_view_normal_level_51, R.id.image_view_normal_level_52, R.id.image_view_normal_level_53, R.id.image_view_normal_level_54, R.id.image_view_normal_level_55,
            R.id.image_view_normal_level_56, R.id.image_view_normal_level_57, R.id.image_view_normal_level_58, R.id.image_view_normal_level_59, R.id.image_view_normal_level_60,
            R.id.image_view_normal_level_61, R.id.image_view_normal_level_62, R.id.image_view_normal_level_63, R.id.image_view_normal_level_64, R.id.image_view_normal_level_65,
            R.id.image_view_normal_level_66, R.id.image_view_normal_level_67, R.id.image_view_normal_level_68, R.id.image_view_normal_level_69, R.id.image_view_normal_level_70,
            R.id.image_view_normal_level_71, R.id.image_view_normal_level_72, R.id.image_view_normal_level_73, R.id.image_view_normal_level_74, R.id.image_view_normal_level_75,
            R.id.image_view_normal_level_76, R.id.image_view_normal_level_77, R.id.image_view_normal_level_78, R.id.image_view_normal_level_79, R.id.image_view_normal_level_80,
            R.id.image_view_normal_level_81, R.id.image_view_normal_level_82, R.id.image_view_normal_level_83, R.id.image_view_normal_level_84, R.id.image_view_normal_level_85,
            R.id.image_view_normal_level_86, R.id.image_view_normal_level_87, R.id.image_view_normal_level_88, R.id.image_view_normal_level_89, R.id.image_view_normal_level_90,
            R.id.image_view_normal_level_91, R.id.image_view_normal_level_92, R.id.image_view_normal_level_93, R.id.image_view_normal_level_94, R.id.image_view_normal_level_95,
            R.id.image_view_normal_level_96, R.id.image_view_normal_level_97, R.id.image_view_normal_level_98, R.id.image_view_normal_level_99, R.id.image_view_normal_level_100,
            R.id.image_view_normal_level_101, R.id.image_view_normal_level_102, R.id.image_view_normal_level_103, R.id.image_view_normal_level_104, R.id.image_view_normal_level_105,
            R.id.image_view_normal_level_106, R.id.image_view_normal_level_107, R.id.image_view_normal_level_108, R.id.image_view_normal_level_109, R.id.image_view_normal_level_110,
            R.id.image_view_normal_level_111, R.id.image_view_normal_level_112, R.id.image_view_normal_level_113, R.id.image_view_normal_level_114, R.id.image_view_normal_level_115,
            R.id.image_view_normal_level_116, R.id.image_view_normal_level_117, R.id.image_view_normal_level_118, R.id.image_view_normal_level_119, R.id.image_view_normal_level_120,
            R.id.image_view_normal_level_121, R.id.image_view_normal_level_122, R.id.image_view_normal_level_123, R.id.image_view_normal_level_124, R.id.image_view_normal_level_125,
            R.id.image_view_normal_level_126, R.id.image_view_normal_level_127, R.id.image_view_normal_level_128, R.id.image_view_normal_level_129, R.id.image_view_normal_level_130,
            R.id.image_view_normal_level_131, R.id.image_view_normal_level_132, R.id.image_view_normal_level_133, R.id.image_view_normal_level_134, R.id.image_view_normal_level_135,
            R.id.image_view_normal_level_136, R.id.image_view_normal_level_137, R.id.image_view_normal_level_138, R.id.image_view_normal_level_139, R.id.image_view_normal_level_140,
            R.id.image_view_normal_level_141, R.id.image_view_normal_level_142, R.id.image_view_normal_level_143, R.id.image_view_normal_level_144, R.id.image_view_normal_level_145,
            R.id.image_view_normal_level_146, R.id.image_view_normal_level_147, R.id.image_view_normal_level_148, R.id.image_view_normal_level_149, R.id.image_view_normal_level_150,
            R.id.image_view_normal_level_151, R.id.image_view_normal_level_152, R.id.image_view_normal_level_153, R.id.image_view_normal_level_154, R.id.image_view_normal_level_155,
            R.id.image_view_normal_level_156, R.id.image_view_normal_level_157, R.id.image_view_normal_level_158, R.id.image_view_normal_level_159, R.id.image_view_normal_level_160,
            R.id.image_view_normal_level_161, R.id.image_view_normal_level_162, R.id.image_view_normal_level_163, R.id.image_view_normal_level_164, R.id.image_view_normal_level_165,
            R.id.image_view_normal_level_166, R.id.image_view_normal_level_167, R.id.image_view_normal_level_168, R.id.image_view_normal_level_169, R.id.image_view_normal_level_170,
            R.id.image_view_normal_level_171, R.id.image_view_normal_level_172, R.id.image_view_normal_level_173, R.id.image_view_normal_level_174, R.id.image_view_normal_level_175,
            R.id.image_view_normal_level_176, R.id.image_view_normal_level_177, R.id.image_view_normal_level_178, R.id.image_view_normal_level_179, R.id.image_view_normal_level_180,
            R.id.image_view_normal_level_181, R.id.image_view_normal_level_182, R.id.image_view_normal_level_183, R.id.image_view_normal_level_184, R.id.image_view_normal_level_185,
            R.id.image_view_normal_level_186, R.id.image_view_normal_level_187, R.id.image_view_normal_level_188, R.id.image_view_normal_level_189, R.id.image_view_normal_level_190,
            R.id.image_view_normal_level_191, R.id.image_view_normal_level_192, R.id.image_view_normal_level_193, R.id.image_view_normal_level_194, R.id.image_view_normal_level_195,
            R.id.image_view_normal_level_196, R.id.image_view_normal_level_197, R.id.image_view_normal_level_198, R.id.image_view_normal_level_199, R.id.image_view_normal_level_200,
            R.id.image_view_normal_level_201, R.id.image_view_normal_level_202, R.id.image_view_normal_level_203, R.id.image_view_normal_level_204, R.id.image_view_normal_level_205,
            R.id.image_view_normal_level_206, R.id.image_view_normal_level_207, R.id.image_view_normal_level_208, R.id.image_view_normal_level_209, R.id.image_view_normal_level_210,
            R.id.image_view_normal_level_211, R.id.image_view_normal_level_212, R.id.image_view_normal_level_213, R.id.image_view_normal_level_214, R.id.image_view_normal_level_215,
            R.id.image_view_normal_level_216, R.id.image_view_normal_level_217, R.id.image_view_normal_level_218, R.id.image_view_normal_level_219, R.id.image_view_normal_level_220,
            R.id.image_view_normal_level_221, R.id.image_view_normal_level_222, R.id.image_view_normal_level_223, R.id.image_view_normal_level_224, R.id.image_view_normal_level_225,
            R.id.image_view_normal_level_226, R.id.image_view_normal_level_227, R.id.image_view_normal_level_228, R.id.image_view_normal_level_229, R.id.image_view_normal_level_230,
            R.id.image_view_normal_level_231, R.id.image_view_normal_level_232, R.id.image_view_normal_level_233, R.id.image_view_normal_level_234, R.id.image_view_normal_level_235,
            R.id.image_view_normal_level_236, R.id.image_view_normal_level_237, R.id.image_view_normal_level_238, R.id.image_view_normal_level_239, R.id.image_view_normal_level_240,
    };

    /**
     * 149 entries, from level_1 at index 0 to level_149 at index 148. This count differs from the
     * normal list's 240 and the bonus list's 60. Code that handles several lists with one routine
     * must therefore take its bound from each array's own length, not from a shared constant, or
     * it will run past the end of this one.
     */
    private final static Integer[] hardLevelButtonsID = {
            R.id.image_view_hard_level_1, R.id.image_view_hard_level_2, R.id.image_view_hard_level_3, R.id.image_view_hard_level_4, R.id.image_view_hard_level_5,
            R.id.image_view_hard_level_6, R.id.image_view_hard_level_7, R.id.image_view_hard_level_8, R.id.image_view_hard_level_9, R.id.image_view_hard_level_10,
            R.id.image_view_hard_level_11, R.id.image_view_hard_level_12, R.id.image_view_hard_level_13, R.id.image_view_hard_level_14, R.id.image_view_hard_level_15,
            R.id.image_view_hard_level_16, R.id.image_view_hard_level_17, R.id.image_view_hard_level_18, R.id.image_view_hard_level_19, R.id.image_view_hard_level_20,
            R.id.image_view_hard_level_21, R.id.image_view_hard_level_22, R.id.image_view_hard_level_23, R.id.image_view_hard_level_24, R.id.image_view_hard_level_25,
            R.id.image_view_hard_level_26, R.id.image_view_hard_level_27, R.id.image_view_hard_level_28, R.id.image_view_hard_level_29, R.id.image_view_hard_level_30,
            R.id.image_view_hard_level_31, R.id.image_view_hard_level_32, R.id.image_view_hard_level_33, R.id.image_view_hard_level_34, R.id.image_view_hard_level_35,
            R.id.image_view_hard_level_36, R.id.image_view_hard_level_37, R.id.image_view_hard_level_38, R.id.image_view_hard_level_39, R.id.image_view_hard_level_40,
            R.id.image_view_hard_level_41, R.id.image_view_hard_level_42, R.id.image_view_hard_level_43, R.id.image_view_hard_level_44, R.id.image_view_hard_level_45,
            R.id.image_view_hard_level_46, R.id.image_view_hard_level_47, R.id.image_view_hard_level_48, R.id.image_view_hard_level_49, R.id.image_view_hard_level_50,
            R.id.image_view_hard_level_51, R.id.image_view_hard_level_52, R.id.image_view_hard_level_53, R.id.image_view_hard_level_54, R.id.image_view_hard_level_55,
            R.id.image_view_hard_level_56, R.id.image_view_hard_level_57, R.id.image_view_hard_level_58, R.id.image_view_hard_level_59, R.id.image_view_hard_level_60,
            R.id.image_view_hard_level_61, R.id.image_view_hard_level_62, R.id.image_view_hard_level_63, R.id.image_view_hard_level_64, R.id.image_view_hard_level_65,
            R.id.image_view_hard_level_66, R.id.image_view_hard_level_67, R.id.image_view_hard_level_68, R.id.image_view_hard_level_69, R.id.image_view_hard_level_70,
            R.id.image_view_hard_level_71, R.id.image_view_hard_level_72, R.id.image_view_hard_level_73, R.id.image_view_hard_level_74, R.id.image_view_hard_level_75,
            R.id.image_view_hard_level_76, R.id.image_view_hard_level_77, R.id.image_view_hard_level_78, R.id.image_view_hard_level_79, R.id.image_view_hard_level_80,
            R.id.image_view_hard_level_81, R.id.image_view_hard_level_82, R.id.image_view_hard_level_83, R.id.image_view_hard_level_84, R.id.image_view_hard_level_85,
            R.id.image_view_hard_level_86, R.id.image_view_hard_level_87, R.id.image_view_hard_level_88, R.id.image_view_hard_level_89, R.id.image_view_hard_level_90,
            R.id.image_view_hard_level_91, R.id.image_view_hard_level_92, R.id.image_view_hard_level_93, R.id.image_view_hard_level_94, R.id.image_view_hard_level_95,
            R.id.image_view_hard_level_96, R.id.image_view_hard_level_97, R.id.image_view_hard_level_98, R.id.image_view_hard_level_99, R.id.image_view_hard_level_100,
            R.id.image_view_hard_level_101, R.id.image_view_hard_level_102, R.id.image_view_hard_level_103, R.id.image_view_hard_level_104, R.id.image_view_hard_level_105,
            R.id.image_view_hard_level_106, R.id.image_view_hard_level_107, R.id.image_view_hard_level_108, R.id.image_view_hard_level_109, R.id.image_view_hard_level_110,
            R.id.image_view_hard_level_111, R.id.image_view_hard_level_112, R.id.image_view_hard_level_113, R.id.image_view_hard_level_114, R.id.image_view_hard_level_115,
            R.id.image_view_hard_level_116, R.id.image_view_hard_level_117, R.id.image_view_hard_level_118, R.id.image_view_hard_level_119, R.id.image_view_hard_level_120,
            R.id.image_view_hard_level_121, R.id.image_view_hard_level_122, R.id.image_view_hard_level_123, R.id.image_view_hard_level_124, R.id.image_view_hard_level_125,
            R.id.image_view_hard_level_126, R.id.image_view_hard_level_127, R.id.image_view_hard_level_128, R.id.image_view_hard_level_129, R.id.image_view_hard_level_130,
            R.id.image_view_hard_level_131, R.id.image_view_hard_level_132, R.id.image_view_hard_level_133, R.id.image_view_hard_level_134, R.id.image_view_hard_level_135,
            R.id.image_view_hard_level_136, R.id.image_view_hard_level_137, R.id.image_view_hard_level_138, R.id.image_view_hard_level_139, R.id.image_view_hard_level_140,
            R.id.image_view_hard_level_141, R.id.image_view_hard_level_142, R.id.image_view_hard_level_143, R.id.image_view_hard_level_144, R.id.image_view_hard_level_145,
            R.id.image_view_hard_level_146, R.id.image_view_hard_level_147, R.id.image_view_hard_level_148, R.id.image_view_hard_level_149
    };

    /**
     * 60 entries, with index 59 holding level_60. The trailing comma after the last id is allowed
     * in a Java array initializer and does not add an empty element, so the length stays 60. The
     * normal list ends with a comma and the hard list does not, yet neither gains an element.
     */
    private final static Integer[] bonusLevelButtonsID = {
            R.id.image_view_bonus_level_1, R.id.image_view_bonus_level_2, R.id.image_view_bonus_level_3, R.id.image_view_bonus_level_4, R.id.image_view_bonus_level_5,
            R.id.image_view_bonus_level_6, R.id.image_view_bonus_level_7, R.id.image_view_bonus_level_8, R.id.image_view_bonus_level_9, R.id.image_view_bonus_level_10,
            R.id.image_view_bonus_level_11, R.id.image_view_bonus_level_12, R.id.image_view_bonus_level_13, R.id.image_view_bonus_level_14, R.id.image_view_bonus_level_15,
            R.id.image_view_bonus_level_16, R.id.image_view_bonus_level_17, R.id.image_view_bonus_level_18, R.id.image_view_bonus_level_19, R.id.image_view_bonus_level_20,
            R.id.image_view_bonus_level_21, R.id.image_view_bonus_level_22, R.id.image_view_bonus_level_23, R.id.image_view_bonus_level_24, R.id.image_view_bonus_level_25,
            R.id.image_view_bonus_level_26, R.id.image_view_bonus_level_27, R.id.image_view_bonus_level_28, R.id.image_view_bonus_level_29, R.id.image_view_bonus_level_30,
            R.id.image_view_bonus_level_31, R.id.image_view_bonus_level_32, R.id.image_view_bonus_level_33, R.id.image_view_bonus_level_34, R.id.image_view_bonus_level_35,
            R.id.image_view_bonus_level_36, R.id.image_view_bonus_level_37, R.id.image_view_bonus_level_38, R.id.image_view_bonus_level_39, R.id.image_view_bonus_level_40,
            R.id.image_view_bonus_level_41, R.id.image_view_bonus_level_42, R.id.image_view_bonus_level_43, R.id.image_view_bonus_level_44, R.id.image_view_bonus_level_45,
            R.id.image_view_bonus_level_46, R.id.image_view_bonus_level_47, R.id.image_view_bonus_level_48, R.id.image_view_bonus_level_49, R.id.image_view_bonus_level_50,
            R.id.image_view_bonus_level_51, R.id.image_view_bonus_level_52, R.id.image_view_bonus_level_53, R.id.image_view_bonus_level_54, R.id.image_view_bonus_level_55,
            R.id.image_view_bonus_level_56, R.id.image_view_bonus_level_57, R.id.image_view_bonus_level_58, R.id.image_view_bonus_level_59, R.id.image_view_bonus_level_60,
    };

    /**
     * 16 entries, image_1 at index 0 through image_16 at index 15, written four per source row.
     * The array keeps only this linear order. Any row and column placement of these views comes
     * from the layout, not from this table. Code that maps a position to a row and column must
     * agree with that layout.
     */
    private final static Integer[] bonusGameBarleyBreakImagesID = {
            R.id.image_view_bonus_game_image_1, R.id.image_view_bonus_game_image_2, R.id.image_view_bonus_game_image_3, R.id.image_view_bonus_game_image_4,
            R.id.image_view_bonus_game_image_5, R.id.image_view_bonus_game_image_6, R.id.image_view_bonus_game_image_7, R.id.image_view_bonus_game_image_8,
            R.id.image_view_bonus_game_image_9, R.id.image_view_bonus_game_image_10, R.id.image_view_bonus_game_image_11, R.id.image_view_bonus_game_image_12,
            R.id.image_view_bonus_game_image_13, R.id.image_view_bonus_game_image_14, R.id.image_view_bonus_game_image_15, R.id.image_view_bonus_game_image_16,
    };

    /**
     * 30 entries, fragment_group_levels_1 at index 0 through fragment_group_levels_30 at index 29.
     * It has the same length as the fragment map table below, and index i in both tables refers to
     * the same suffix, i + 1. Code that pairs the two by index depends on this, so an entry added
     * to only one table breaks every pairing from that point on.
     */
    private final static Integer[] fragmentsMapLevelsID = {
            R.id.fragment_group_levels_1, R.id.fragment_group_levels_2, R.id.fragment_group_levels_3, R.id.fragment_group_levels_4, R.id.fragment_group_levels_5,
            R.id.fragment_group_levels_6, R.id.fragment_group_levels_7, R.id.fragment_group_levels_8, R.id.fragment_group_levels_9, R.id.fragment_group_levels_10,
            R.id.fragment_group_levels_11, R.id.fragment_group_levels_12, R.id.fragment_group_levels_13, R.id.fragment_group_levels_14, R.id.fragment_group_levels_15,
            R.id.fragment_group_levels_16, R.id.fragment_group_levels_17, R.id.fragment_group_levels_18, R.id.fragment_group_levels_19, R.id.fragment_group_levels_20,
            R.id.fragment_group_levels_21, R.id.fragment_group_levels_22, R.id.fragment_group_levels_23, R.id.fragment_group_levels_24, R.id.fragment_group_levels_25,
            R.id.fragment_group_levels_26, R.id.fragment_group_levels_27, R.id.fragment_group_levels_28, R.id.fragment_group_levels_29, R.id.fragment_group_levels_30
    };

    /**
     * 30 entries, fragment_map_1 at index 0 through fragment_map_30 at index 29, parallel by
     * position to the group levels table above. When a caller iterates both tables together, a
     * length mismatch would surface as an out-of-bounds index on the shorter one.
     */
    private final static Integer[] fragmentsMapID = {
            R.id.fragment_map_1, R.id.fragment_map_2, R.id.fragment_map_3, R.id.fragment_map_4, R.id.fragment_map_5,
            R.id.fragment_map_6, R.id.fragment_map_7, R.id.fragment_map_8, R.id.fragment_map_9, R.id.fragment_map_10,
            R.id.fragment_map_11, R.id.fragment_map_12, R.id.fragment_map_13, R.id.fragment_map_14, R.id.fragment_map_15,
            R.id.fragment_map_16, R.id.fragment_map_17, R.id.fragment_map_18, R.id.fragment_map_19, R.id.fragment_map_20,
            R.id.fragment_map_21, R.id.fragment_map_22, R.id.fragment_map_23, R.id.fragment_map_24, R.id.fragment_map_25,
            R.id.fragment_map_26, R.id.fragment_map_27, R.id.fragment_map_28, R.id.fragment_map_29, R.id.fragment_map_30
    };

    /**
     * Nine entries with no numeric suffix, so only their written order gives the mapping. Index 0
     * is vip, 1 is no_ads, 2 is 10_hp, 3 is 50_hp, and 4 through 7 are the 400, 1000, 5000 and
     * 10000 money buttons. Index 8 is friend_game. Reordering this list silently changes which
     * button a caller gets for a fixed index.
     */
    private final static Integer[] buttonsBuy = {
            R.id.image_view_buy_vip, R.id.image_view_buy_no_ads, R.id.image_view_buy_10_hp, R.id.image_view_buy_50_hp,
            R.id.image_view_buy_400_money, R.id.image_view_buy_1000_money, R.id.image_view_buy_5000_money,
            R.id.image_view_buy_10000_money, R.id.image_view_buy_friend_game
    };

    /**
     * 11 entries, how_to_play_1 at index 0 through how_to_play_11 at index 10. A caller that steps
     * through them one by one moves from the last picture to past the end at index 11, so stepping
     * forward needs a bound check against the length.
     */
    private final static Integer[] imagesForHelp = {
            R.id.image_view_how_to_play_1, R.id.image_view_how_to_play_2, R.id.image_view_how_to_play_3, R.id.image_view_how_to_play_4,
            R.id.image_view_how_to_play_5, R.id.image_view_how_to_play_6, R.id.image_view_how_to_play_7, R.id.image_view_how_to_play_8,
            R.id.image_view_how_to_play_9, R.id.image_view_how_to_play_10, R.id.image_view_how_to_play_11
    };

    /**
     * Five entries, star_glitter_1 at index 0 through star_glitter_5 at index 4.
     */
    private final static Integer[] imagesStarGlitter = {
            R.id.image_view_star_glitter_1, R.id.image_view_star_glitter_2, R.id.image_view_star_glitter_3,
            R.id.image_view_star_glitter_4, R.id.image_view_star_glitter_5
    };


    /**
     * Returns the same array object that the static field holds, not a copy. The final modifier
     * fixes only the field's reference, so an element written through the returned array is seen
     * by every later caller of this or any code using the table. Callers should treat the result
     * as read-only.
     */
    public static Integer[] getBonusLevelButtonsID() {
        // Each call returns the identical reference, so repeated calls cost nothing beyond the
        // field read and need no caching.
        return bonusLevelButtonsID;
    }

    /**
     * Elements are boxed Integer objects autoboxed from the int R.id constants. Comparing one
     * against another Integer obtained elsewhere with == compares references, which can fail for
     * values outside the small Integer cache. Use equals, or unbox with intValue, when matching a
     * clicked view's id against this table.
     */
    public static Integer[] getHardLevelButtonsID() {
        return hardLevelButtonsID;
    }

    /**
     * The length of the returned array, 240, is the number of normal levels this table can
     * address. Loops written as i < length stay in range, while a loop run to i <= length reads
     * one slot too many.
     */
    public static Integer[] getNormalLevelButtonsID() {
        return normalLevelButtonsID;
    }

    /**
     * None of the sixteen elements is null, because each comes from a generated id constant. A
     * for-each loop that unboxes to int therefore does not throw NullPointerException unless a
     * caller has stored null into the shared array.
     */
    public static Integer[] getBonusGameBarleyBreakImagesID() {
        return bonusGameBarleyBreakImagesID;
    }

    /**
     * Returns the group levels table, whose index i matches index i of the fragment map table for
     * the same suffix i + 1. Both getters hand out their static arrays directly.
     */
    public static Integer[] getFragmentsMapLevelsID() {
        return fragmentsMapLevelsID;
    }

    /**
     * Returns the fragment map table, thirty entries long, sharing its length and index order with
     * the group levels table.
     */
    public static Integer[] getFragmentsMapID() {
        return fragmentsMapID;
    }

    /**
     * Positions in the returned array follow the written order of the purchase buttons rather than
     * any numeric suffix. For example, a caller indexing 5 gets the 1000 money button and one
     * indexing 8 gets the friend game button.
     */
    public static Integer[] getButtonsBuy() {
        return buttonsBuy;
    }

    /**
     * Returns the five star glitter ids in suffix order. A caller looping over all of them visits
     * indexes 0 to 4.
     */
    public static Integer[] getImagesStarGlitter() {
        return imagesStarGlitter;
    }

    /**
     * Returns the eleven help image ids in suffix order. The help image for step k sits at index k
     * - 1, so step 11 is the last valid one at index 10.
     */
    public static Integer[] getImagesForHelp() {
        return imagesForHelp;
    }
}
