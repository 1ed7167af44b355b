/*
 * Wraps a close of the given TagEncoder as a Callable; any IOException propagates out of call.
 */
package com.ads;

import java.io.IOException;
import java.util.concurrent.Callable;

public class FileCloseTask implements Callable<Void> {
  public final TagEncoder handle;

  @Override
  public Void call() throws IOException {
    TagEncoder.close(this.handle);
    return null;
  }

  public FileCloseTask(TagEncoder handle) {
    this.handle = handle;
  }

}
