/*
 * Works like class a but returns an int: a stream over the rewinder's file descriptor, backed by
 * the pool, goes to the parser's b method, and c.b treats -1 from it as no answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import unnamed.ArrayPool;
import unnamed.PooledBufferedInputStream;

public final class b
  implements c.a
{
  public final ArrayPool b;
  public final ParcelFileDescriptorRewinder a;
  
  public b(ParcelFileDescriptorRewinder rewinder, ArrayPool pool)
  {
    a = rewinder;
    b = pool;
  }
  
  public final int a(ImageHeaderParser parser)
    throws IOException
  {
    PooledBufferedInputStream stream = null;
    try
    {
      stream = new PooledBufferedInputStream(new FileInputStream(a.a().getFileDescriptor()), b);
      return parser.b(stream, b);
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
      // Runs last on both the normal and the exception path, after close has been tried.
      a.a();
    }
  }
}
