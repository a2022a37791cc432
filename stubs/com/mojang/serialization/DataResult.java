// Stand-in for DFU DataResult (Minecraft 1.21.1 / NeoForge 21.1), not the real code.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) { this.value = value; this.message = message; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(partial, message); }

    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message, Optional.ofNullable(value))) : Optional.empty(); }
    public Optional<R> resultOrPartial() { return Optional.ofNullable(value); }
    public Optional<R> resultOrPartial(Consumer<String> onError) { if (isError()) onError.accept(message.get()); return Optional.ofNullable(value); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> f) throws E { if (isError()) throw f.apply(message.get()); return value; }
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return new DataResult<>(value == null ? null : f.apply(value), message); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (value == null) return error(message);
        DataResult<T> next = f.apply(value);
        // When the first result is an error with a partial value and next succeeds, this stub
        // still builds a combined message ending in "; ", whereas DFU keeps the first message
        // alone and takes the new value as the partial.
        return message == null ? next : new DataResult<>(next.value, () -> message.get() + "; " + (next.message == null ? "" : next.message.get()));
    }
    public DataResult<R> mapError(Function<String, String> f) { return isError() ? new DataResult<>(value, () -> f.apply(message.get())) : this; }
    public R orElse(R other) { return isSuccess() ? value : other; }
    public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + message.get() + "']"; }

    /**
     * Carries no Lifecycle, unlike DFU's Error record; this stub tracks no lifecycle anywhere.
     */
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() { return messageSupplier.get(); }
    }
}
