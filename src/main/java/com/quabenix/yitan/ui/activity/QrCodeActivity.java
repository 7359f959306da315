/*
 * Turns the share link from WeChatShare.shareUrl(true) into a QR bitmap and shows it.
 * createQrBitmap lets ZXing encode the text into a bit matrix, maps each module to a black or
 * white pixel and copies the pixels into a bitmap. When encoding fails, the image view keeps
 * whatever its layout gives it.
 */
package com.quabenix.yitan.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quabenix.yitan.R;
import com.quabenix.yitan.app.utils.WeChatShare;
import com.quabenix.yitan.common.base.BaseActivity2;

/**
 * Shows the logged-in user's share link as a QR code.
 */
public class QrCodeActivity extends BaseActivity2 {

    /**
     * Passed as both width and height, so the requested code is square.
     */
    private static final int QR_SIZE = 600;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(R.string.qr_title);
        ImageView imageView = findViewById(R.id.qr_code_image);
        Bitmap bitmap = createQrBitmap(WeChatShare.shareUrl(true), QR_SIZE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Black modules on white, size x size pixels; null when the text cannot be encoded.
     */
    private static Bitmap createQrBitmap(String content, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // The size is read back from the matrix rather than assumed to equal the requested
            // one.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order: pixel (x, y) lands at y * width + x, so x 3 on row 2 of a
                    // 600-wide matrix is index 1203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the rows are packed with no gap.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
