package uk.co.calnera.core.data;

/**
 * Platform-specific services that the launcher may hand to WordSnakeGame.
 */
public interface PlatformResolver {
}
