/*
 * Package-private interface whose only member is the MRAID_AD_TYPE enum with nine constants.
 */
package com.selmefen.base;

interface IMraid {
    public static enum MRAID_AD_TYPE {
        MRW, MRA, MRCM, MRCC, MRIV, MRCE, MRFSV, MRAW, MRSP;
    }
}
