/*
 * Supplies the dog breed catalogue in Chinese or English and shapes it for an indexed picker.
 * getPetTypes rebuilds a fixed table on every call. collectBreeds filters that table, groups the
 * breeds by the first character of each index string, and flattens the groups into header and
 * breed rows plus a parallel list of letters. getBreedName turns a stored id back into a display
 * name. Both language tables use the same set of ids, so an id saved under one language also
 * resolves under the other.
 */
package com.minevia.modus.breed;

import com.minevia.modus.data.PetType;
import com.minevia.modus.data.PetTypeRow;
import com.minevia.modus.time.CollatorTreeMaps;
import com.minevia.modus.time.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BreedList {

    /**
     * Builds a new list on each call, so callers may change it without affecting later calls. Each
     * entry is an id, a display name and an index string. Entries stay in the order written, not
     * sorted by id: 105 sits between 45 and 46, and 14 comes near the end.
     */
    private static List<PetType> getPetTypes(boolean isCh) {
        List<PetType> mPetTypes;
        if (isCh) {
            mPetTypes = new ArrayList<PetType>();
            mPetTypes.add(new PetType(1, "阿拉斯加雪橇犬", "ALSJXQQ"));
            mPetTypes.add(new PetType(2, "爱尔兰红白雪达犬", "AELHBXDQ"));
            mPetTypes.add(new PetType(3, "爱尔兰猎狼犬", "AELLLQ"));
            mPetTypes.add(new PetType(4, "爱尔兰水猎犬", "AELSLQ"));
            mPetTypes.add(new PetType(5, "澳大利亚梗", "ADLYBG"));
            mPetTypes.add(new PetType(6, "八哥犬", "BGQ"));
            mPetTypes.add(new PetType(7, "巴吉度猎犬", "BJDLQ"));
            mPetTypes.add(new PetType(8, "斑点狗", "BDG"));
            mPetTypes.add(new PetType(9, "北京犬", "BJQ"));
            mPetTypes.add(new PetType(10, "比格犬", "BGQ"));
            mPetTypes.add(new PetType(11, "比利时牧羊犬", "BLSMYQ"));
            mPetTypes.add(new PetType(12, "边境牧羊犬", "BJMYQ"));
            mPetTypes.add(new PetType(13, "波音达犬", "BYDQ"));
            mPetTypes.add(new PetType(15, "大白熊犬", "DBXQ"));
            mPetTypes.add(new PetType(16, "大丹犬", "DDQ"));
            mPetTypes.add(new PetType(17, "德国杜宾犬", "DGDBQ"));
            mPetTypes.add(new PetType(18, "德国牧羊犬", "DGMYQ"));
            mPetTypes.add(new PetType(19, "斗牛梗", "DNG"));
            mPetTypes.add(new PetType(20, "法国斗牛犬", "FGDNQ"));
            mPetTypes.add(new PetType(21, "贵宾犬", "GBQ"));
            mPetTypes.add(new PetType(22, "哈士奇", "HSQ"));
            mPetTypes.add(new PetType(23, "蝴蝶犬", "HDQ"));
            mPetTypes.add(new PetType(24, "吉娃娃", "JWW"));
            mPetTypes.add(new PetType(25, "杰克罗素梗", "JKLSG"));
            mPetTypes.add(new PetType(26, "金毛", "JM"));
            mPetTypes.add(new PetType(27, "卷毛比熊犬", "JMBXQ"));
            mPetTypes.add(new PetType(28, "卡迪根威尔士柯基", "KDGWESKJ"));
            mPetTypes.add(new PetType(29, "柯基犬", "KJQ"));
            mPetTypes.add(new PetType(30, "可蒙犬", "KMQ"));
            mPetTypes.add(new PetType(31, "拉布拉多寻回犬", "LBLDXHQ"));
            mPetTypes.add(new PetType(32, "拉萨犬", "LSQ"));
            mPetTypes.add(new PetType(33, "腊肠犬", "LCQ"));
            mPetTypes.add(new PetType(34, "狼狗", "LG"));
            mPetTypes.add(new PetType(35, "罗威纳犬", "LWNQ"));
            mPetTypes.add(new PetType(36, "马尔济斯犬", "MEJSQ"));
            mPetTypes.add(new PetType(37, "美国爱斯基摩犬", "MGASJMQ"));
            mPetTypes.add(new PetType(38, "美国比特犬", "MGBTQ"));
            mPetTypes.add(new PetType(39, "美国可卡犬", "MGKKQ"));
            mPetTypes.add(new PetType(40, "迷你杜宾犬", "MNDBQ"));
            mPetTypes.add(new PetType(41, "牧羊犬", "MYQ"));
            mPetTypes.add(new PetType(42, "纽芬兰犬", "NFLQ"));
            mPetTypes.add(new PetType(43, "骑士查理王猎犬", "QSCLWLQ"));
            mPetTypes.add(new PetType(44, "日本柴犬", "RBCQ"));
            mPetTypes.add(new PetType(45, "日本银狐犬", "RBYHQ"));
            mPetTypes.add(new PetType(105, "日本秋田犬", "RBQTQ"));
            mPetTypes.add(new PetType(46, "瑞士伯恩山犬", "RSBESQ"));
            mPetTypes.add(new PetType(47, "萨摩耶", "SMY"));
            mPetTypes.add(new PetType(48, "圣伯纳犬", "SBNQ"));
            mPetTypes.add(new PetType(49, "松狮犬", "SSQ"));
            mPetTypes.add(new PetType(50, "松鼠犬", "SSQ"));
            mPetTypes.add(new PetType(51, "万能梗", "WNG"));
            mPetTypes.add(new PetType(52, "西部高地白梗", "XBGDBG"));
            mPetTypes.add(new PetType(53, "西施犬", "XSQ"));
            mPetTypes.add(new PetType(54, "喜乐蒂牧羊犬", "XLDMYQ"));
            mPetTypes.add(new PetType(55, "雪纳瑞", "XNR"));
            mPetTypes.add(new PetType(56, "意大利灵缇犬", "YDLLTQ"));
            mPetTypes.add(new PetType(57, "英国斗牛犬", "YGDNQ"));
            mPetTypes.add(new PetType(58, "英国古代牧羊犬", "YGGDMYQ"));
            mPetTypes.add(new PetType(59, "英国可卡犬", "YGKKQ"));
            mPetTypes.add(new PetType(60, "约克夏梗犬", "YKXGQ"));
            mPetTypes.add(new PetType(14, "藏獒", "ZA"));
            mPetTypes.add(new PetType(61, "中国沙皮犬", "ZGSPQ"));
            mPetTypes.add(new PetType(62, "中华田园犬", "ZHTYQ"));
        } else {
            mPetTypes = new ArrayList<PetType>();
            mPetTypes.add(new PetType(1, "Alaskan Malamute", "AM"));
            mPetTypes.add(new PetType(2, "Irish Setter", "IS"));
            mPetTypes.add(new PetType(3, "Irish Wolfhound", "IW"));
            mPetTypes.add(new PetType(4, "Irish Water Spaniel", "IWS"));
            mPetTypes.add(new PetType(5, "Australian Terrier", "AT"));
            mPetTypes.add(new PetType(6, "Pug", "PU"));
            mPetTypes.add(new PetType(7, "BassetHound", "BH"));
            mPetTypes.add(new PetType(8, "Dalmatian", "DA"));
            mPetTypes.add(new PetType(9, "Pekingese", "PE"));
            mPetTypes.add(new PetType(10, "Beagle", "BE"));
            mPetTypes.add(new PetType(11, "Belgian Sheepdog", "BS"));
            mPetTypes.add(new PetType(12, "Border Collie", "BC"));
            mPetTypes.add(new PetType(13, "German Shorthaired Pointer", "GSP"));
            mPetTypes.add(new PetType(15, "Kuvasz", "KU"));
            mPetTypes.add(new PetType(16, "Great Dane", "GD"));
            mPetTypes.add(new PetType(17, "Doberman", "DO"));
            mPetTypes.add(new PetType(18, "German Shepherd Dog", "GSD"));
            mPetTypes.add(new PetType(19, "Pit Bull Terrier", "PBT"));
            mPetTypes.add(new PetType(20, "French Bulldog", "FB"));
            mPetTypes.add(new PetType(21, "Poodle", "PO"));
            mPetTypes.add(new PetType(22, "Siberian Husky", "SH"));
            mPetTypes.add(new PetType(23, "Papillon", "PA"));
            mPetTypes.add(new PetType(24, "Chihuahua", "CH"));
            mPetTypes.add(new PetType(25, "Jack Russell Terrier", "JRT"));
            mPetTypes.add(new PetType(26, "Golden Retriever", "GR"));
            mPetTypes.add(new PetType(27, "Bichon Frise Breed", "BFB"));
            mPetTypes.add(new PetType(28, "Cardigan Welsh Corgi", "CWC"));
            mPetTypes.add(new PetType(29, "Welsh Corgi Pembroke", "WCP"));
            mPetTypes.add(new PetType(30, "Komondor", "KO"));
            mPetTypes.add(new PetType(31, "Labrador Retriever", "LR"));
            mPetTypes.add(new PetType(32, "Lhasa Apso", "LA"));
            mPetTypes.add(new PetType(33, "Dachshund", "DA"));
            mPetTypes.add(new PetType(34, "WolfDog", "WD"));
            mPetTypes.add(new PetType(35, "Rottweiler", "RO"));
            mPetTypes.add(new PetType(36, "MalteseDog", "MD"));
            mPetTypes.add(new PetType(37, "American EskimoDog", "AE"));
            mPetTypes.add(new PetType(38, "American Pit Bull Terrier", "APBT"));
            mPetTypes.add(new PetType(39, "American Cooker Spaniel", "ACS"));
            mPetTypes.add(new PetType(40, "Miniature Pinscher", "MP"));
            mPetTypes.add(new PetType(41, "Shepherd Dog", "SD"));
            mPetTypes.add(new PetType(42, "Newfoundland", "NE"));
            mPetTypes.add(new PetType(43, "Cavalier King Charles Spaniel", "CKCS"));
            mPetTypes.add(new PetType(44, "Shiba Breed Standard", "SBS"));
            mPetTypes.add(new PetType(45, "Japanese Spitz", "JS"));
            mPetTypes.add(new PetType(105, "Japanese Akita", "JA"));
            mPetTypes.add(new PetType(46, "Bernese Mountain Dog", "BMD"));
            mPetTypes.add(new PetType(47, "Samoyed", "SA"));
            mPetTypes.add(new PetType(48, "Saint Bernard", "SB"));
            mPetTypes.add(new PetType(49, "ChowChow Breed", "CB"));
            mPetTypes.add(new PetType(50, "Pomeranian", "PO"));
            mPetTypes.add(new PetType(51, "Airedale", "AI"));
            mPetTypes.add(new PetType(52, "West Highland White Terrier", "WHWT"));
            mPetTypes.add(new PetType(53, "Shih Tzu", "ST"));
            mPetTypes.add(new PetType(54, "Shetland Sheepdog", "SS"));
            mPetTypes.add(new PetType(55, "Standard Schnauzer", "SS"));
            mPetTypes.add(new PetType(56, "Greyhound", "GR"));
            mPetTypes.add(new PetType(57, "Bulldog", "BU"));
            mPetTypes.add(new PetType(58, "Old English Sheepdog", "OES"));
            mPetTypes.add(new PetType(59, "English Cocker Spaniel", "ECS"));
            mPetTypes.add(new PetType(60, "Yorkshire Terrier", "YT"));
            mPetTypes.add(new PetType(14, "Tibetan Mastiff", "TM"));
            mPetTypes.add(new PetType(61, "Chinese SharPei Breed", "CSB"));
            mPetTypes.add(new PetType(62, "Chinese Rural Dog", "CRD"));
        }
        return mPetTypes;
    }

    /**
     * Appends to the caller's lists and does not clear them. petTypes gets, for each index letter,
     * a header row (id 0, the letter as its name, empty group, false) followed by that letter's
     * breeds. Only the first breed in each group has hideLine set to true. indexes gets the same
     * letters in the same order as the headers.
     */
    public static void collectBreeds(final List<PetTypeRow> petTypes, final List<String> indexes, final String filter, final boolean isCh) {
        // breeds grouped by the first letter of their index
        final Map<String, Map<String, Integer>> mapPet = CollatorTreeMaps.newCollatorTreeMap();
        // Breeds are read in table order, but the output order comes from the maps, not from this
        // loop.
        for (PetType pt : getPetTypes(isCh)) {
            final String pinyin = pt.getIndex();
            final int id = pt.getId();
            final String name = pt.getName();
            // A non-empty filter keeps a breed when the name contains the filter exactly as typed,
            // or the index contains its upper-case form. Example: with filter "gr", Greyhound's
            // name does not contain "gr", but its index "GR" contains "GR", so Greyhound is kept,
            // and so is Golden Retriever. When isNotEmpty(filter) is false, every breed passes.
            if (StringUtils.isNotEmpty(filter) && !name.contains(filter) && !pinyin.contains(filter.toUpperCase())) {
                continue;
            }
            // The grouping key is the first character only, so "GSD" and "GR" both land under "G".
            // An empty index string would throw here.
            final String idx = pinyin.substring(0, 1);
            // Within a letter, breeds are keyed by name. If two breeds under one letter had the
            // same name, only the id put last would remain.
            Map<String, Integer> child = mapPet.get(idx);
            if (child == null) {
                child = CollatorTreeMaps.newCollatorTreeMap();
                child.put(name, id);
                mapPet.put(idx, child);
            } else {
                child.put(name, id);
            }
        }
        // The order in which both map levels iterate their keys sets the final layout: letters in
        // mapPet's order, then breeds in each child map's name order. The displayed order can
        // therefore differ from the table order.
        for (String index : mapPet.keySet()) {
            // indexes gets exactly one entry per header row. Position k in indexes matches the
            // k-th header, not position k in petTypes.
            indexes.add(index);
            // Header rows use id 0, which no breed has, so looking up 0 with getBreedName gives
            // "".
            petTypes.add(new PetTypeRow(0, index, "", false));
            final Map<String, Integer> child = mapPet.get(index);
            // A group is never empty, because a letter key exists only after a breed has been put
            // into its child map.
            boolean hideLine = true;
            for (String subname : child.keySet()) {
                // Each breed row carries its letter as the group field, which ties it back to its
                // header row.
                petTypes.add(new PetTypeRow(child.get(subname), subname, index, hideLine));
                hideLine = false;
            }
        }
    }

    /**
     * Scans a freshly built table of 63 entries on every call and returns the first name whose id
     * matches. An unknown id, such as the 0 used by header rows, falls through to "".
     */
    public static String getBreedName(final int id, final boolean isCh) {
        for (PetType pt : getPetTypes(isCh)) {
            if (pt.getId() == id) {
                return pt.getName();
            }
        }
        return "";
    }
}
