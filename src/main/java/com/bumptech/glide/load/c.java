/*
 * Tries a list of header parsers in order and returns the first answer that is not the no-result
 * value, which is -1 for the int lookups and UNKNOWN for the type lookups. The stream methods
 * share one marked stream and rewind it after every parser. The reader methods pass each attempt
 * to classes b and a, which open a new stream for every parser. A null stream or an empty list
 * gives the no-result value.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.ArrayPool;
import unnamed.PooledBufferedInputStream;

public final class c
{
  public static int a(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool)
    throws IOException
  {
    if (stream == null) {
      return -1;
    }
    // reset needs mark support, so a plain stream is wrapped in a pooled buffered one; the
    // caller's stream is not closed here.
    if (!stream.markSupported()) {
      stream = new PooledBufferedInputStream(stream, pool);
    }
    // Each parser may read up to 5 MB before the stream is rewound for the next one.
    stream.mark(5242880);
    int size = parsers.size();
    int i = 0;
    while (i < size)
    {
      ImageHeaderParser parser = parsers.get(i);
      int orientation;
      try
      {
        orientation = parser.b(stream, pool);
      }
      finally
      {
        // Kept in finally so the stream is rewound even when a parser throws; if a parser read
        // past the mark limit, reset can throw instead.
        stream.reset();
      }
      if (orientation != -1) {
        return orientation;
      }
      i += 1;
    }
    return -1;
  }
  
  /**
   * The a reader is cast to class b, the type that implements c.a, so any other implementation
   * fails with ClassCastException.
   */
  public static int b(List<ImageHeaderParser> parsers, a reader)
    throws IOException
  {
    int size = parsers.size();
    int i = 0;
    while (i < size)
    {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = ((com.bumptech.glide.load.b)reader).a(parser);
      if (orientation != -1) {
        return orientation;
      }
      i += 1;
    }
    return -1;
  }
  
  public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, InputStream stream, ArrayPool pool)
    throws IOException
  {
    if (stream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!stream.markSupported()) {
      stream = new PooledBufferedInputStream(stream, pool);
    }
    // Each parser may read up to 5 MB before the stream is rewound for the next one.
    stream.mark(5242880);
    int size = parsers.size();
    int i = 0;
    while (i < size)
    {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type;
      try
      {
        type = parser.c(stream);
      }
      finally
      {
        stream.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
      i += 1;
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * Same as b but for types: the b reader must be an instance of class a.
   */
  public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers, b reader)
    throws IOException
  {
    int size = parsers.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = ((com.bumptech.glide.load.a)reader).a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  public static abstract interface a {}
  
  public static abstract interface b {}
}
