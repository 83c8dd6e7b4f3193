/*
 * Unchecked exception that carries another throwable along with a message.
 */
package com.bravimex.SurvivalGames;

final class WrappedException extends RuntimeException {
	public WrappedException(String message, Throwable exception) {
		super(message, exception);
	}
}
