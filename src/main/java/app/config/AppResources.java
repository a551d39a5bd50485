/*
 * Groups int identifiers into final nested classes, one per kind of resource: menus, animations,
 * raw files, ids, strings, layouts, colors, dimensions, mipmaps and drawables. There are no
 * methods and no mutable state, so callers only read constants such as
 * AppResources.Layouts.layoutA. Every field is a static final int with a constant initializer, so
 * javac copies its value into each class that uses it. After a value changes, those classes must
 * be recompiled or they keep the old number.
 */
package app.config;

/** Generated resource identifiers. */
public final class AppResources {

    /**
     * The private constructor blocks instantiation. Each nested class has one too, so these types
     * serve only as namespaces for constants.
     */
    private AppResources() {
    }

    /**
     * Each nested class has its own fixed upper half, here 0x7f04, and the lower half counts up by
     * one in declaration order from 0x0000. Because the upper halves differ across the nested
     * classes, no two constants in the file are equal. For example, menu21 is the twenty-first
     * entry, so its value is 0x7f040000 + 20 = 0x7f040014.
     */
    public static final class Menus {
        public static final int menu1 = 0x7f040000;
        public static final int menu2 = 0x7f040001;
        public static final int menu3 = 0x7f040002;
        public static final int menu4 = 0x7f040003;
        public static final int menu5 = 0x7f040004;
        public static final int menu6 = 0x7f040005;
        public static final int menu7 = 0x7f040006;
        public static final int menu8 = 0x7f040007;
        public static final int menu9 = 0x7f040008;
        public static final int menu10 = 0x7f040009;
        public static final int menu11 = 0x7f04000a;
        public static final int menu12 = 0x7f04000b;
        public static final int menu13 = 0x7f04000c;
        public static final int menu14 = 0x7f04000d;
        public static final int menu15 = 0x7f04000e;
        public static final int menu16 = 0x7f04000f;
        public static final int menu17 = 0x7f040010;
        public static final int menu18 = 0x7f040011;
        public static final int menu19 = 0x7f040012;
        public static final int menu20 = 0x7f040013;
        public static final int menu21 = 0x7f040014;

        private Menus() {
        }
    }

    /**
     * The upper half 0x7f01 is shared by the four entries, which run from 0x0000 for fadeIn to
     * 0x0003 for slideDown.
     */
    public static final class Animations {
        public static final int fadeIn = 0x7f010000;
        public static final int fadeOut = 0x7f010001;
        public static final int slideUp = 0x7f010002;
        public static final int slideDown = 0x7f010003;

        private Animations() {
        }
    }

    /**
     * Holds a single entry, which sits at index zero under the upper half 0x7f07.
     */
    public static final class Raw {
        public static final int raw1 = 0x7f070000;

        private Raw() {
        }
    }

    /**
     * Same layout under 0x7f08, where id22 is the twenty-second entry: 21 = 0x15, giving
     * 0x7f080015.
     */
    public static final class Ids {
        public static final int id1 = 0x7f080000;
        public static final int id2 = 0x7f080001;
        public static final int id3 = 0x7f080002;
        public static final int id4 = 0x7f080003;
        public static final int id5 = 0x7f080004;
        public static final int id6 = 0x7f080005;
        public static final int id7 = 0x7f080006;
        public static final int id8 = 0x7f080007;
        public static final int id9 = 0x7f080008;
        public static final int id10 = 0x7f080009;
        public static final int id11 = 0x7f08000a;
        public static final int id12 = 0x7f08000b;
        public static final int id13 = 0x7f08000c;
        public static final int id14 = 0x7f08000d;
        public static final int id15 = 0x7f08000e;
        public static final int id16 = 0x7f08000f;
        public static final int id17 = 0x7f080010;
        public static final int id18 = 0x7f080011;
        public static final int id19 = 0x7f080012;
        public static final int id20 = 0x7f080013;
        public static final int id21 = 0x7f080014;
        public static final int id22 = 0x7f080015;

        private Ids() {
        }
    }

    /**
     * The two entries sit at 0x0000 and 0x0001 under 0x7f0a.
     */
    public static final class Strings {
        public static final int string1 = 0x7f0a0000;
        public static final int string2 = 0x7f0a0001;

        private Strings() {
        }
    }

    /**
     * The index does not restart between the two name series. layoutZ is index 25 = 0x19, and bigA
     * takes the next slot, 0x1a, so bigF ends at 0x1f. Another entry here would take 0x7f030020,
     * which keeps it distinct from every other layout.
     */
    public static final class Layouts {
        public static final int layoutA = 0x7f030000;
        public static final int layoutB = 0x7f030001;
        public static final int layoutC = 0x7f030002;
        public static final int layoutD = 0x7f030003;
        public static final int layoutE = 0x7f030004;
        public static final int layoutF = 0x7f030005;
        public static final int layoutG = 0x7f030006;
        public static final int layoutH = 0x7f030007;
        public static final int layoutI = 0x7f030008;
        public static final int layoutJ = 0x7f030009;
        public static final int layoutK = 0x7f03000a;
        public static final int layoutL = 0x7f03000b;
        public static final int layoutM = 0x7f03000c;
        public static final int layoutN = 0x7f03000d;
        public static final int layoutO = 0x7f03000e;
        public static final int layoutP = 0x7f03000f;
        public static final int layoutQ = 0x7f030010;
        public static final int layoutR = 0x7f030011;
        public static final int layoutS = 0x7f030012;
        public static final int layoutT = 0x7f030013;
        public static final int layoutU = 0x7f030014;
        public static final int layoutV = 0x7f030015;
        public static final int layoutW = 0x7f030016;
        public static final int layoutX = 0x7f030017;
        public static final int layoutY = 0x7f030018;
        public static final int layoutZ = 0x7f030019;
        public static final int bigA = 0x7f03001a;
        public static final int bigB = 0x7f03001b;
        public static final int bigC = 0x7f03001c;
        public static final int bigD = 0x7f03001d;
        public static final int bigE = 0x7f03001e;
        public static final int bigF = 0x7f03001f;

        private Layouts() {
        }
    }

    /**
     * The five colors occupy 0x0000 to 0x0004 under 0x7f09.
     */
    public static final class Colors {
        public static final int color1 = 0x7f090000;
        public static final int color2 = 0x7f090001;
        public static final int color3 = 0x7f090002;
        public static final int color4 = 0x7f090003;
        public static final int color5 = 0x7f090004;

        private Colors() {
        }
    }

    /**
     * The three dimensions occupy 0x0000 to 0x0002 under 0x7f05.
     */
    public static final class Dimens {
        public static final int dimen1 = 0x7f050000;
        public static final int dimen2 = 0x7f050001;
        public static final int dimen3 = 0x7f050002;

        private Dimens() {
        }
    }

    /**
     * Holds a single entry under 0x7f06.
     */
    public static final class Mipmaps {
        public static final int mipmap1 = 0x7f060000;

        private Mipmaps() {
        }
    }

    /**
     * The nine icons occupy 0x0000 to 0x0008 under 0x7f02.
     */
    public static final class Drawables {
        public static final int icon1 = 0x7f020000;
        public static final int icon2 = 0x7f020001;
        public static final int icon3 = 0x7f020002;
        public static final int icon4 = 0x7f020003;
        public static final int icon5 = 0x7f020004;
        public static final int icon6 = 0x7f020005;
        public static final int icon7 = 0x7f020006;
        public static final int icon8 = 0x7f020007;
        public static final int icon9 = 0x7f020008;

        private Drawables() {
        }
    }
}
