package com.google.gson.internal.bind;

import jsonstream.JsonReader;
import jsonstream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes with the adapter for the value's runtime class when that differs from the declared type;
 * reading always goes through the delegate.
 */
final class k_2<T> extends TypeAdapter<T> {
  private final Gson gson;
  private final TypeAdapter<T> delegate;
  private final Type declaredType;

  k_2(Gson gson, TypeAdapter<T> delegate, Type declaredType) {
    this.gson = gson;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @Override public T read(JsonReader in) throws IOException {
    return delegate.read(in);
  }

  @SuppressWarnings("unchecked")
  @Override public void write(JsonWriter out, T value) throws IOException {
    TypeAdapter<T> chosen = delegate;
    // A null value, or a declared type that is neither a Class nor a TypeVariable, keeps the
    // declared type, so the delegate writes it.
    Type runtimeType = getRuntimeType(declaredType, value);
    if (runtimeType != declaredType) {
      TypeAdapter<T> runtimeTypeAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(runtimeType));
      if (!(runtimeTypeAdapter instanceof i_2.c_2)) {
        // The runtime type has a non-reflective adapter, so use it
        chosen = runtimeTypeAdapter;
      } else if (!isReflective(delegate)) {
        // Prefer the declared type's non-reflective adapter over the reflective one
        chosen = delegate;
      } else {
        // Both adapters are reflective, use the one for the runtime type
        chosen = runtimeTypeAdapter;
      }
    }
    chosen.write(out, value);
  }

  /**
   * For example, a field declared as Object that holds a String yields String.class here.
   */
  private static Type getRuntimeType(Type type, Object value) {
    if (value != null && (type instanceof Class || type instanceof TypeVariable<?>)) {
      return value.getClass();
    }
    return type;
  }

  private static boolean isReflective(TypeAdapter<?> adapter) {
    // Unwrap delegating adapters until none is left or one returns itself
    while (adapter instanceof j_2) {
      TypeAdapter<?> unwrapped = ((j_2) adapter).e();
      // Stop when e() returns the same adapter, or the loop would never end.
      if (unwrapped == adapter) {
        break;
      }
      adapter = unwrapped;
    }
    return adapter instanceof i_2.c_2;
  }

}
