/*
 * Payload type whose default bytes are EncodingUtil's encoding of an empty string.
 */
package app.payload2;

public final class EmptyStringPayload extends BasePayload {

    public EmptyStringPayload(byte[] optionalDefault) {
        super(optionalDefault);
    }

    @Override
    public final byte[] getDefaultBytes() {
        // Encoded anew per call; optionalDefault isn't consulted here.
        return EncodingUtil.toBytes("");
    }
}
