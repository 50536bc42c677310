/*
 * Lists category names for files: one alphabetical list of every category, and two sequences, for
 * normal and hard levels, that repeat categories. A category appears in only one of the two level
 * sequences: the normal list draws from 18 names and the hard list from the other 16, together
 * covering all 34 names in nameFile. The file extension is kept apart in format, and each array
 * getter hands out the array itself.
 */
package com.quiz.click.Helpers.Values;

public class Files {
    /**
     * Entries repeat freely, for example animals and spelling occur many times, and each one is
     * also a name in nameFile, so it can be looked up there. Changing an entry changes which
     * category that position refers to without touching the category list.
     */
    private final static String[] nameFileForNormalLevel = {"animals","food_and_drink","flowers","maths","geography","animals","birds",
            "spelling","wonders_of_the_world","oceans_and_seas","insects","reptiles","pets","nature","space","movies","sport","animals",
            "geography","capitals","spelling","food_and_drink","maths","nature","plants","animals","space","movies","pets","capitals",
            "spelling","animals","geography","spelling","food_and_drink","sport","birds","plants","capitals","spelling",
            "animals","geography","maths","sport","space","animals","flowers","capitals","geography","insects","animals",
            "food_and_drink","spelling","capitals","geography","wonders_of_the_world","animals","movies","capitals","spelling",
            "geography","maths","animals","sport","insects","space","geography","spelling","wonders_of_the_world","geography","flowers",
            "capitals","birds","animals","spelling","nature","geography","capitals","space","animals","movies","geography","animals",
            "food_and_drink","maths","plants","capitals","spelling","sport","birds","geography","animals","spelling","pets","animals",
            "capitals","movies","oceans_and_seas","animals","geography","spelling","flowers","sport","food_and_drink","nature","insects",
            "animals","geography","spelling","capitals","maths","pets","reptiles","sport","oceans_and_seas","animals","geography",
            "spelling","capitals","birds","food_and_drink","nature","geography","plants","spelling","movies","animals","sport","insects",
            "geography","pets","movies","spelling","oceans_and_seas","animals","space","geography","plants","capitals","maths",
            "animals","geography","spelling","capitals","birds","movies","reptiles","geography","sport","spelling","animals",
            "oceans_and_seas","maths","plants","nature","animals","geography","spelling","animals","space","reptiles","maths","birds",
            "spelling","food_and_drink","insects","capitals","geography","nature","sport","spelling","animals","geography","space",
            "capitals","animals","spelling","insects","movies","geography","space","food_and_drink","spelling","maths","capitals",
            "animals","spelling","birds","geography","movies","sport","spelling","geography","nature","capitals","space","animals",
            "spelling","movies","sport","spelling","geography","animals","maths","capitals","space","animals","movies","food_and_drink",
            "spelling","geography","sport","nature","capitals","animals","space","spelling","animals","movies","geography","capitals",
            "insects","sport","animals","movies","spelling","geography","sport","capitals","spelling","movies","insects","animals",
            "geography","spelling","sport","animals","plants","capitals","geography"};

    /**
     * Uses only the 16 categories absent from the normal sequence, science most often; as there,
     * every entry must match a name in nameFile.
     */
    private final static String[] nameFileForHardLevel = {"science","anatomy","art","languages","famous_people","science","religion",
            "inventors","science","history","science","sound","literature","music","history","internet","cars","famous_people","science","anatomy",
            "art","languages","famous_people","professions","science","inventors","tech","games","science","history","literature","music",
            "history","science","cars","famous_people","languages","science","inventors","anatomy","famous_people","science","internet",
            "art","tech","science","famous_people","anatomy","professions","science","languages","famous_people","science","inventors",
            "music","science","anatomy","famous_people","science","cars","history","science","famous_people","cars","science","sound",
            "anatomy","science","famous_people","music","science","languages","history","science","cars","famous_people","internet",
            "science","anatomy","art","science","history","inventors","cars","science","famous_people","tech","science","history",
            "professions","science","cars","languages","music","science","anatomy","famous_people","science","inventors","sound",
            "science","religion","internet","science","famous_people","anatomy","science","literature","inventors","cars",
            "science","famous_people","anatomy","science","art","games","science","famous_people","literature","science",
            "religion","music","science","history","anatomy","science","languages","art","science","anatomy","inventors","games",
            "science","religion","music","famous_people","science","tech","anatomy","science","languages","sound","history","art",
            "professions","science","anatomy","famous_people","science"};

    /**
     * Sorted alphabetically with no repeats, 34 names. SharedPreferencesHelper.resetGame deletes
     * one preference file named Level_ plus each of these, and Constants.NUMBER_CATEGORIES is its
     * length, so adding a name here adds a category to both.
     */
    private final static String[] nameFile = {"anatomy", "animals", "art", "birds", "capitals", "cars", "famous_people",
            "flowers", "food_and_drink", "games", "geography","history","insects","internet","inventors","languages",
            "literature","maths","movies","music","nature","oceans_and_seas","pets","plants","professions","religion",
            "reptiles", "science","sound","space","spelling","sport","tech","wonders_of_the_world"};

    /**
     * The names carry no extension; this suffix is stored separately, so a name followed by it
     * forms a spreadsheet file name such as animals.xls.
     */
    private final static String format = ".xls";

    /**
     * Returns the array itself, so writing to an element changes the table for every caller; the
     * same holds for the other two array getters.
     */
    public static String[] getNameFileForHardLevel() {
        return nameFileForHardLevel;
    }

    public static String getFormat() {
        return format;
    }

    /**
     * Indexes here follow alphabetical order, not the order of either level sequence.
     */
    public static String[] getNameFile() {
        return nameFile;
    }

    public static String[] getNameFileForNormalLevel() {
        return nameFileForNormalLevel;
    }
}
