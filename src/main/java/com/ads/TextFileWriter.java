/*
 * Implements px0.i by passing the t01 stream it receives, together with the stored file name,
 * content and append flag, to u01.a.
 */
package com.ads;

import com.ads.px0;
import com.ads.t01;
import com.ads.u01;

import java.io.IOException;

public class TextFileWriter implements px0.i {
  public final String fileName;
  public final String fileContent;
  public final boolean append;

  public TextFileWriter(px0 encoder, String fileName, String content, boolean append) {
    this.fileName = fileName;
    this.fileContent = content;
    this.append = append;
  }

  @Override
  public void a(t01 outputStream) throws IOException {
    u01.a(outputStream, fileName, fileContent, append);
  }
}
