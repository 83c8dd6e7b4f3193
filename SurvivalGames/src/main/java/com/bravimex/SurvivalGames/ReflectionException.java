package com.bravimex.SurvivalGames;

/**
 * Unchecked exception for reflection failures, with or without a cause.
 */
final class ReflectionException extends RuntimeException {
	public ReflectionException(String message) {
		super(message);
	}

	public ReflectionException(String message, Throwable exception) {
		super(message, exception);
	}
}
