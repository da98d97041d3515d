/*
 * Accepts file names that end with the given suffix, compared case-sensitively; the directory
 * argument is ignored.
 */
package com.minevia.modus.time;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 指定文件后缀名的过滤器。
 *
 */
public final class SuffixFilenameFilter implements FilenameFilter
{
  String suffix = null;

  public SuffixFilenameFilter(String suffix) {
    this.suffix = suffix;
  }

  @Override
  public final boolean accept(File dir, String name) {
    return name.endsWith(this.suffix);
  }
};
