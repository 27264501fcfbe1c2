/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrirel.network;

public class PacketBuilder {
}
