/*
 * Builds the AltitudeDB database and, when asked, gives it an encrypted open helper.
 * createDatabase derives a key from a stored secret and the package name, encrypts the fixed name
 * section-db with it, and passes the UTF-8 bytes of the Base64 result to loadOpenHelper.
 * loadOpenHelper tries a managed decode first and a native-library decode second. On both paths
 * the built database then gets a gravity store and a trail DAO provider, each backed by its own
 * SecurePreferences file.
 */
package app.compass.callbacks;

import android.content.Context;
import android.util.Base64;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.altitude.db.PrefsGravityStore;
import app.altitude.db.SecurePreferences;
import app.courier.ConstantsProvider;
import app.crypto.CryptoException;
import app.database.ConfigurableOpenHelperFactory;
import app.fair.db.PreferenceKeyCipher;
import app.nativelib.AppInfo;
import app.pointfilter.DecodeException;
import app.trail.TrailDaoProvider;

import fr.brirorio.compass.db.AltitudeDB;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Result;
import kotlin.text.Charsets;

public abstract class AltitudeDatabaseFactory {
    /**
     * Returns the first non-null successful decode of bArr; a failed result and a null success
     * from decodeSafe both lead to the native attempt. If both attempts fail, the DecodeException
     * message joins the two failure throwables with a newline.
     */
    public static SupportSQLiteOpenHelper.b_2 loadOpenHelper(byte[] bArr) throws DecodeException {
        Object safe = AppInfo.decodeSafe(bArr);
        SupportSQLiteOpenHelper.b_2 decoded2 = (SupportSQLiteOpenHelper.b_2) (Result.isFailure_impl(safe) ? null : safe);
        if (decoded2 != null) {
            return decoded2;
        } else {
            // Retry through the native library once the first attempt has failed
            System.loadLibrary(AppInfo.nativeLibraryName());
            // This call follows loadLibrary, and a successful first decode never loads the
            // library.
            Object nativeFactoryResult = AppInfo.decodeNative(bArr);
            SupportSQLiteOpenHelper.b_2 decoded = (SupportSQLiteOpenHelper.b_2) (Result.isFailure_impl(nativeFactoryResult) ? null : nativeFactoryResult);
            if (decoded != null) {
                return decoded;
            } else {
                Throwable decodeFailure = Result.exceptionOrNull_impl(safe);
                Throwable nativeFailure = Result.exceptionOrNull_impl(nativeFactoryResult);
                throw new DecodeException(decodeFailure + "\n" + nativeFailure);
            }
        }
    }

    /**
     * With encrypted false the whole key and open-helper step is skipped. Checked JCA exceptions
     * propagate to the caller, and DecodeException comes from loadOpenHelper.
     */
    public static AltitudeDB createDatabase(Context context, boolean encrypted) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, DecodeException {
        // Lower-casing with Locale.ROOT keeps the name independent of the device locale.
        j2.r_2.a_2 builder = j2.q_2.a(context, AltitudeDB.class, "section-db".toLowerCase(Locale.ROOT)).e();
        if (encrypted) {
            String packageName = context.getPackageName();
            // All algorithm names and sizes come from ConstantsProvider, so changing any of them
            // changes the derived passphrase.
            int keyLength = ConstantsProvider.getInt(6236281);
            String transformation = ConstantsProvider.getString("directions");
            String keyAlgorithm = ConstantsProvider.getString("max");
            String keyFactoryAlgorithm = ConstantsProvider.getString("down");
            String digestAlgorithm = ConstantsProvider.getString("downhill");
            String randomAlgorithm = ConstantsProvider.getString("far_distance");
            byte[] iv = new byte[ConstantsProvider.getInt(6573)];
            SecureRandom random = SecureRandom.getInstance(randomAlgorithm);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Charset charset;
            String encryptedName;
            // The database name is encrypted with a key derived from a stored secret
            // and the package name; the result is handed to the open helper factory.
            try {
                String secret = PreferenceKeyCipher.get(context, ConstantsProvider.getString("space"));
                MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
                charset = Charsets.UTF_8;
                digest.update(secret.getBytes(charset));
                // The digest is Base64 encoded without padding, and those characters become the
                // PBE password.
                char[] password = Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(keyFactoryAlgorithm);
                // The package name's UTF-8 bytes are the salt, so the same secret yields a
                // different key under a different package name.
                byte[] salt = packageName.getBytes(charset);
                // Iteration count 1, with keyLength in bits; getEncoded returns the raw key bytes
                // that SecretKeySpec labels with keyAlgorithm.
                byte[] encoded = keyFactory.generateSecret(new PBEKeySpec(password, salt, 1, keyLength)).getEncoded();
                SecretKeySpec keySpec = new SecretKeySpec(encoded, keyAlgorithm);
                byte[] nameBytes = "section-db".getBytes(charset);
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec, random);
                // Base64.DEFAULT wraps long output and ends with a newline, and those characters
                // become part of the passphrase bytes built below.
                encryptedName = Base64.encodeToString(cipher.doFinal(nameBytes), Base64.DEFAULT);
            } catch (NullPointerException e) {
                throw new CryptoException(e);
            }
            byte[] passphrase = encryptedName.getBytes(charset);
            AltitudeDB instance = AltitudeDB.instance;
            // A DecodeException here aborts creation before any database is built.
            SupportSQLiteOpenHelper.b_2 openHelper = loadOpenHelper(passphrase);
            builder = builder.f(new ConfigurableOpenHelperFactory(openHelper));
        }
        AltitudeDB db = (AltitudeDB) builder.d();
        PrefsGravityStore gravityStore = new PrefsGravityStore();
        gravityStore.preferences = SecurePreferences.open(context, "map");
        db.gravityStore = gravityStore;
        TrailDaoProvider trailDaoProvider = new TrailDaoProvider();
        // The trail provider's preferences file name is read through getValue on its
        // preferencesName holder.
        trailDaoProvider.preferences = SecurePreferences.open(context, (String) trailDaoProvider.preferencesName.getValue());
        db.trailDaoProvider = trailDaoProvider;
        return db;
    }
}
