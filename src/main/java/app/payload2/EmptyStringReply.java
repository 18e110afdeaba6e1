/*
 * Reply payload that mirrors EmptyStringPayload, with an empty string's encoding as its default
 * bytes.
 */
package app.payload2;

public final class EmptyStringReply extends BasePayload {

    public EmptyStringReply(byte[] optionalDefault) {
        super(optionalDefault);
    }

    @Override
    public final byte[] getDefaultBytes() {
        // Encoded anew per call; optionalDefault isn't consulted here.
        return EncodingUtil.toBytes("");
    }
}
