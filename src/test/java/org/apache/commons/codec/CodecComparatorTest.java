package org.apache.commons.codec;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CodecComparatorTest {
    static final Extractor LENGTH = data -> {
        if (data == null) {
            throw new ComparisonException("no key");
        }
        return ((String) data).length();
    };

    @SuppressWarnings("unchecked")
    @Test
    public void sortsByExtractedKeysAndUnextractableComparesEqual() {
        List<String> words = new ArrayList<>(Arrays.asList("ccc", "a", "bb"));
        words.sort(new CodecComparator(LENGTH));
        assertEquals("[a, bb, ccc]", words.toString());
        assertEquals(0, new CodecComparator(LENGTH).compare("a", null));
    }
}
