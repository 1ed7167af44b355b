/*
 * Deferred writer that holds four strings and a number. When writeTo runs, it passes them to
 * TagDataWriter.write along with the owner's data field as read at that moment.
 */
package com.ads;

import java.io.IOException;

public class TagWriteCallback implements TagEncoder.TagWriter {

    public final TagEncoder owner;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final int number;

    @Override
    public void writeTo(DataOutput dataOutput) throws IOException {
        TagDataWriter.write(dataOutput, text1, text2, text3, text4, number, owner.data);
    }

    public TagWriteCallback(TagEncoder owner, String text1, String text2, String text3, String text4, int number) {
        this.owner = owner;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.number = number;

    }
}
