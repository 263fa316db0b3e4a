package unnamed;

/** Receives the replies to the registration lookups (see {@link RegistrationResponse}). */
public interface ResponseHandler {
}
