/*
 * Wraps a SharedPreferences.Editor so keys and values pass through StringEncryptor.encrypt,
 * together with the preference name, before they reach the delegate. Booleans, floats, ints and
 * longs are first turned into strings, so the delegate holds only strings and string sets. String
 * sets are encrypted element by element. Changes are written only through the forwarded commit(),
 * because apply() throws.
 */
package app.altitude.db;

import android.content.SharedPreferences;

import app.scan.StringEncryptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;

/* Editor that encrypts every key and value before handing it to the wrapped editor. */
public final class EncryptedEditor implements SharedPreferences.Editor {
    public final SharedPreferences.Editor delegate;
    /**
     * Given to every encrypt call along with the key or value being encrypted.
     */
    public final String prefName;
    public final StringEncryptor crypter;

    public EncryptedEditor(SharedPreferences.Editor delegate, StringEncryptor crypter, String prefName) {
        this.delegate = delegate;
        this.crypter = crypter;
        this.prefName = prefName;
    }

    /* Not supported; commit() has to be used instead. */
    @Override
    public final void apply() {
        // NotImplementedError is a Kotlin Error rather than an Exception, so a catch (Exception)
        // around apply() does not stop it.
        throw new NotImplementedError(null, 1, null);
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Forwarded unchanged because there is no key to encrypt.
        this.delegate.clear();
        return this;
    }

    @Override
    public final boolean commit() {
        // Returns the delegate's result, so false means the delegate's write did not succeed.
        return this.delegate.commit();
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        // The boolean is stored through putString as the encrypted text "true" or "false", not as
        // a boolean entry.
        String stringValue = String.valueOf(value);
        String encrypt = stringValue == null ? null : this.crypter.encrypt(this.prefName, stringValue);
        this.delegate.putString(this.crypter.encrypt(this.prefName, key), encrypt);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        // The float is stored as encrypted text, so 1.5f is encrypted as "1.5".
        String stringValue = String.valueOf(value);
        String encrypt = stringValue == null ? null : this.crypter.encrypt(this.prefName, stringValue);
        this.delegate.putString(this.crypter.encrypt(this.prefName, key), encrypt);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        // The int is stored as encrypted text, so 42 is encrypted as "42".
        String stringValue = String.valueOf(value);
        String encrypt = stringValue == null ? null : this.crypter.encrypt(this.prefName, stringValue);
        this.delegate.putString(this.crypter.encrypt(this.prefName, key), encrypt);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        // The long is stored as encrypted text in the same way as the int.
        String stringValue = String.valueOf(value);
        String encrypt = stringValue == null ? null : this.crypter.encrypt(this.prefName, stringValue);
        this.delegate.putString(this.crypter.encrypt(this.prefName, key), encrypt);
        return this;
    }

    /**
     * A null value stays null and is not encrypted, but the key is still encrypted. Like the other
     * put methods, this returns this editor, so calls chained onto the result are encrypted too.
     */
    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        String encrypt = value == null ? null : this.crypter.encrypt(this.prefName, value);
        this.delegate.putString(this.crypter.encrypt(this.prefName, key), encrypt);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set values) {
        // The key is encrypted once. A null set is passed on as null, and otherwise each element
        // is encrypted on its own.
        String encrypt = this.crypter.encrypt(this.prefName, key);
        Set set;
        if (values != null) {
            Iterable source = values;

            Collection encrypted = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));

            for (Object item : source) {
                String value = (String) item;
                encrypted.add(this.crypter.encrypt(this.prefName, value));
            }

            // toSet drops duplicates, so two elements whose encrypted forms are equal end up as
            // one entry.
            set = CollectionsKt.toSet((List) encrypted);
        } else {
            set = null;
        }
        this.delegate.putStringSet(encrypt, set);
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // Uses the same encrypt(prefName, key) call as the put methods, so it reaches the entry
        // they wrote only when encrypt gives the same output for the same input.
        this.delegate.remove(this.crypter.encrypt(this.prefName, key));
        return this;
    }
}
