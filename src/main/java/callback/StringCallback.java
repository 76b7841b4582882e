package callback;

/** Receives a string loaded asynchronously. */
public interface StringCallback {
    void onResult(String result);
}
