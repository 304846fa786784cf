/*
 * Wraps an input stream so it is decrypted as it is read. The cipher transformation and key
 * algorithm names are decoded once in the static initializer and shared by every call.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("GetInstance")
public class CipherUtils {

    public static final String transformation;
    public static final String algorithm;

    static {
        transformation = StringDecoder.decode(new byte[]{}, new byte[]{});
        algorithm = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static InputStream decryptStream(String key, InputStream stream) {
        try {
            Cipher instance = Cipher.getInstance(transformation);
            // The key string's bytes in the platform default charset become the raw key, so their
            // length must suit the algorithm. Otherwise init throws and the error is rethrown
            // unchecked.
            instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), algorithm));
            // No data is processed here; decryption happens as the caller reads. Closing the
            // returned stream also closes the wrapped one.
            return new CipherInputStream(stream, instance);
        }  catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
