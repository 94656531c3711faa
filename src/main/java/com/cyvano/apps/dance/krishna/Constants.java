/*
 * Declares an empty final class that holds no constants or other members.
 */
package com.cyvano.apps.dance.krishna;

public final class Constants {
}
