// Stands for the Firebase token-provider base (Firestore's CredentialsProvider) that the copied auth/App Check providers extend.
package unnamed;

public abstract class StringResolver {
}
