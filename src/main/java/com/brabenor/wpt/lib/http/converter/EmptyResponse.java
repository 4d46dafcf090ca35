/*
 * Marker object returned by EmptyAwareConverterFactory for zero-length response bodies.
 */
package com.brabenor.wpt.lib.http.converter;

public class EmptyResponse {
}
