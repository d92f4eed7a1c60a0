package com.zalvivex.tankeapp.utils;

import java.util.AbstractMap;
import java.util.EnumMap;

import barcode.EncodeHint;
import qrcode.CorrectionLevel;

/**
 * 二维码编码参数集中配置。
 */
public final class QrEncodeHints {

    /**
     * One shared mutable map, filled once: UTF-8, error correction M, zero margin. Any change to
     * it applies to every later user.
     */
    public static final EnumMap encodeHints = new EnumMap<>(EncodeHint.class);

    static {
        ((AbstractMap) encodeHints).put(EncodeHint.CHARACTER_SET, "utf-8");
        ((AbstractMap) encodeHints).put(EncodeHint.ERROR_CORRECTION, CorrectionLevel.M);
        ((AbstractMap) encodeHints).put(EncodeHint.MARGIN, Integer.valueOf(0));
    }
}
