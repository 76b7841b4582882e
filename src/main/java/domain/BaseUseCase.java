package domain;

/** A use case whose result type each subclass names on its own buildUseCaseObservable. */
@SuppressWarnings("rawtypes")
public abstract class BaseUseCase extends PreloadCallback {
}
