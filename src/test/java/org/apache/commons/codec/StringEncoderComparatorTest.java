/*
 * Sorts strings through StringEncoderComparator using an encoder that maps each string to its
 * length. It also checks that a value the encoder rejects compares equal to anything.
 */
package org.apache.commons.codec;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StringEncoderComparatorTest {
    static final StringEncoder LENGTH = new StringEncoder() {
        @Override
        public Object encode(Object data) throws EncoderException {
            // Rejecting null gives the test an input that cannot be encoded; the comparator is
            // expected to turn that into 0.
            if (data == null) {
                throw new EncoderException("no key");
            }
            return ((String) data).length();
        }

        @Override
        public String encode(String data) throws EncoderException {
            return String.valueOf(encode((Object) data));
        }
    };

    @SuppressWarnings("unchecked")
    @Test
    public void sortsByEncodedKeysAndUnencodableComparesEqual() {
        List<String> words = new ArrayList<>(Arrays.asList("ccc", "a", "bb"));
        words.sort(new StringEncoderComparator(LENGTH));
        assertEquals("[a, bb, ccc]", words.toString());
        assertEquals(0, new StringEncoderComparator(LENGTH).compare("a", null));
    }
}
