// Stand-in for the QR scan library's barcode type choice.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL
}
