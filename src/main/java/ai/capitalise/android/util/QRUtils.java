/*
 * Turns scanned QR text into an Intent that carries the provider key and/or secret found in it, or
 * returns null when nothing can be extracted.
 */
package ai.capitalise.android.util;

import android.content.Intent;

public class QRUtils {

    /**
     * Each value starts one character after its marker, which skips a separator. With both
     * markers, as in pub:ABCprivate:XYZ, the key is the text between them (ABC) and the secret
     * runs to the end (XYZ), so pub must come first. The input must be non-null.
     */
    public static Intent getHitBtcQRIntent(String keyFromQr) {
        if (keyFromQr.contains("pub") && keyFromQr.contains("private")) {
            String pubKey = keyFromQr.substring(keyFromQr.indexOf("pub") + "pub".length() + 1, keyFromQr.indexOf("private"));
            String secretKey = keyFromQr.substring(keyFromQr.indexOf("private") + "private".length() + 1);
            if (pubKey != null && !pubKey.isEmpty() && secretKey != null && !secretKey.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction("ai.capitalise.scanBroadcastAction");
                intent.putExtra("ai.capitalise.executorProviderKey", pubKey);
                intent.putExtra("ai.capitalise.executorProviderSecret", secretKey);
                return intent;
            }
        } else if (keyFromQr.contains("pub")) {
            // Math.min clamps the start, so a marker at the very end yields an empty string and
            // the method returns null instead of throwing.
            String pubKey = keyFromQr.substring(Math.min(keyFromQr.indexOf("pub") + "pub".length() + 1, keyFromQr.length()));
            if (pubKey != null && !pubKey.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction("ai.capitalise.scanBroadcastAction");
                intent.putExtra("ai.capitalise.executorProviderKey", pubKey);
                return intent;
            }
        } else if (keyFromQr.contains("private")) {
            String secretKey = keyFromQr.substring(Math.min(keyFromQr.indexOf("private") + "private".length() + 1, keyFromQr.length()));
            if (secretKey != null && !secretKey.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction("ai.capitalise.scanBroadcastAction");
                intent.putExtra("ai.capitalise.executorProviderSecret", secretKey);
                return intent;
            }
        }
        // Reached when no marker is present or an extracted value is empty.
        return null;
    }


}
