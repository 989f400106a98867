/*
 * Adapts a ResultCallback to a FutureAdapter.Resolver. A success is mapped and then resolved, and
 * a failure is rejected as it is.
 */
package unnamed;

public final class ResultCallbackAdapter implements ResultCallback<Object> {
 public final ResultMapper mapper;
 public final FutureAdapter.Resolver callback;

 @Override
 public void onSuccess(Object result) {
     try {
         // An exception from either the mapper or resolve becomes a rejection instead of escaping
         // onSuccess.
         this.callback.resolve(this.mapper.map(result));
     } catch (Throwable th) {
         this.callback.reject(th);
     }
 }

 @Override
 public void onFailure(Throwable throwable) {
     this.callback.reject(throwable);
 }

 public ResultCallbackAdapter(FutureAdapter.Resolver callback) {
     // The only constructor fixes the mapper to DefaultMapper.INSTANCE.
     ResultMapper defaultMapper = DefaultMapper.INSTANCE;
     this.mapper = defaultMapper;
     this.callback = callback;
 }
}
