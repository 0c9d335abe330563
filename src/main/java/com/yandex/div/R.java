package com.yandex.div;

public final class R {
    /**
     * Arrays of attribute resource ids for the styleable groups.
     */
    public static final class styleable {
        /**
         * Entries stay in ascending id order; each position serves as that attribute's index.
         */
        public static final int[] attrIdsPrimary = {
            0x010100af, 0x7f04006f, 0x7f040070, 0x7f04026c
        };

        public static final int[] attrIdsSecondary = {
            0x010100af, 0x01010377
        };

        public static final int[] attrIdsTertiary = {
            0x010100b3, 0x0101037c, 0x0101037d, 0x01010458, 0x01010459
        };
    }
}
