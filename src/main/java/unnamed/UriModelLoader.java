/*
 * Serves three kinds of content URI loading from one class, chosen by modelType. Type 0 accepts
 * any MediaStore URI and fetches it through a UriFetcher, type 1 accepts MediaStore URIs without a
 * video path segment and serves thumbnails, and any other type accepts MediaStore URIs with a
 * video segment and serves video thumbnails. handles decides which URIs reach buildLoadData, and
 * the thumbnail types return null when a request does not qualify.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public final class UriModelLoader implements ModelLoader {
   public final Context context;
   public final int modelType;

   public UriModelLoader(Context ctx, int modelType) {
      this.modelType = modelType;
      // Types 1 and 2 store the application context instead of ctx; any other type stores ctx
      // itself.
      switch(this.modelType) {
      case 1:
         this.context = ctx.getApplicationContext();
         break;
      case 2:
         this.context = ctx.getApplicationContext();
         break;
      default:
         this.context = ctx;
      }

   }

   @Override
   public final boolean handles(Object uri) {
      boolean isMediaStore;
      boolean handled;
      switch(modelType) {
      case 0:
         handled = MediaStoreUris.isMediaStoreUri((Uri)uri);
         break;
      case 1:
         Uri imageUri = (Uri)uri;
         isMediaStore = MediaStoreUris.isMediaStoreUri(imageUri);
         boolean notVideo = false;
         if (isMediaStore) {
            notVideo = false;
            // A MediaStore URI counts for this type unless its path has a segment exactly equal to
            // video.
            if (!imageUri.getPathSegments().contains("video")) {
               notVideo = true;
            }
         }

         handled = notVideo;
         break;
      default:
         Uri videoUri = (Uri)uri;
         // The reverse of type 1: the URI must be a MediaStore URI and have a video path segment.
         isMediaStore = MediaStoreUris.isMediaStoreUri(videoUri) && videoUri.getPathSegments().contains("video");
         handled = isMediaStore;
      }
      return handled;
   }

   @Override
   public final LoadData buildLoadData(Object uri, int width, int height, Options options) {
      LoadData loadData;
      UriKey key;
      BufferPool bufferPool;
      ContentResolver contentResolver;
      ArrayList contentProviders;
      ThumbnailOpener opener;

      switch(modelType) {
      case 0:
         Uri urix = (Uri)uri;
         loadData = new LoadData(new UriKey(urix), new UriFetcher(0, context, urix));
         break;
      case 1:
         Uri urixx = (Uri)uri;
         loadData = null;
         // Thumbnails are only served for small target sizes
         if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            key = new UriKey(urixx);
            ProxyHolder imageQuery = new ProxyHolder(context.getContentResolver());
            bufferPool = com.bumptech.glide.a.b(context).e;
            contentProviders = com.bumptech.glide.a.b(context).d.i();
            contentResolver = context.getContentResolver();
            opener = new ThumbnailOpener(contentProviders, imageQuery, bufferPool, contentResolver, 1);
            loadData = new LoadData(key, new ModelFetcher(1, urixx, opener));
         }
         break;
      default:
         Uri urixxx = (Uri)uri;
         loadData = null;
         if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
            Long frame = (Long)options.get(VideoFrameOptions.TARGET_FRAME);
            // Only a TARGET_FRAME of exactly -1 gets a thumbnail; a missing option or any other
            // frame leaves loadData null.
            if (frame != null && frame == -1L) {
               key = new UriKey(urixxx);
               ConnectionCallback videoQuery = new ConnectionCallback(context.getContentResolver(), 1);
               bufferPool = com.bumptech.glide.a.b(context).e;
               contentProviders = com.bumptech.glide.a.b(context).d.i();
               contentResolver = context.getContentResolver();
               opener = new ThumbnailOpener(contentProviders, videoQuery, bufferPool, contentResolver, 1);
               loadData = new LoadData(key, new ModelFetcher(1, urixxx, opener));
            }
         }
      }

      return loadData;
   }
}
