package com.eldelix.main.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

public class QRUtil {
    /**
     * @return a QR code of the text that fills a 128x128 map
     */
    public static BufferedImage generateQRCodeImage(String text) throws WriterException {
        return MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 128, 128));
    }
}
