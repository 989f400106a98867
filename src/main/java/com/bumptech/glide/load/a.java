/*
 * Opens the rewinder's file descriptor as a pooled, buffered stream and hands it to one parser,
 * which returns an ImageType; c.d calls this once for each parser in its list.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ArrayPool;
import unnamed.PooledBufferedInputStream;

public final class a
  implements c.b
{
  public final ArrayPool b;
  public final ParcelFileDescriptorRewinder a;
  
  public a(ParcelFileDescriptorRewinder rewinder, ArrayPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public final ImageHeaderParser.ImageType a(ImageHeaderParser parser)
    throws IOException
  {
    PooledBufferedInputStream stream = null;
    try
    {
      stream = new PooledBufferedInputStream(new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.c(stream);
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException ignored) {}
      }
      // Called in finally after the close attempt, so it runs whether the parser returned or
      // threw.
      a.a();
    }
  }
}
