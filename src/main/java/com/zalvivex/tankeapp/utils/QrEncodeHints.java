/*
 * Builds one shared map of ZXing encode hints for QR generation.
 */
package com.zalvivex.tankeapp.utils;

import java.util.AbstractMap;
import java.util.EnumMap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * 二维码编码参数集中配置。
 */
public final class QrEncodeHints {

    /**
     * Filled once in the static block with a character set, error-correction level M and a zero
     * margin.
     */
    public static final EnumMap encodeHints = new EnumMap<>(EncodeHintType.class);

    static {
        ((AbstractMap) encodeHints).put(EncodeHintType.CHARACTER_SET, "utf-8");
        ((AbstractMap) encodeHints).put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        ((AbstractMap) encodeHints).put(EncodeHintType.MARGIN, Integer.valueOf(0));
    }
}
