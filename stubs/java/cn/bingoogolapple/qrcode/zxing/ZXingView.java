// Stand-in for the QR scan library's zxing scan view: decodes pictures with zxing core.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    private Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * barcodeType is ignored in this stub, and only the copied hint map shapes decoding. The
     * library's view also uses the type to choose its decode formats.
     */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        hints = hintMap == null ? new EnumMap<DecodeHintType, Object>(DecodeHintType.class) : new EnumMap<>(hintMap);
    }

    @Override
    protected String decode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // A photo is rarely a pure code: after the hints as set, try again without PURE_BARCODE.
        Map<DecodeHintType, Object> loose = new EnumMap<>(hints);
        loose.remove(DecodeHintType.PURE_BARCODE);
        loose.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap[] bitmaps = {new BinaryBitmap(new HybridBinarizer(source)), new BinaryBitmap(new GlobalHistogramBinarizer(source))};
        for (Map<DecodeHintType, Object> h : Arrays.asList(hints, loose)) {
            for (BinaryBitmap b : bitmaps) {
                try {
                    return new MultiFormatReader().decode(b, h).getText();
                } catch (ReaderException ignored) {
                    // next binarizer or hint set
                }
            }
        }
        return null;
    }
}
