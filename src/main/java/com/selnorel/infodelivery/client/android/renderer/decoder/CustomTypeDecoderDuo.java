/*
 * Value object used as a hash key. equals and hashCode both read name and method and tolerate
 * nulls, so equal duos always hash alike.
 */
package com.selnorel.infodelivery.client.android.renderer.decoder;

/**
 * Key of CustomTypeDecoder's non-reflection methods: a property name with its maps-type
 * (setMethod or getMethod). Two duos are equal when both fields are.
 */
public class CustomTypeDecoderDuo {

	private String name;
	private String method;

	public CustomTypeDecoderDuo(String name, String method) {
		this.name = name;
		this.method = method;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(o instanceof CustomTypeDecoderDuo))
			return false;
		CustomTypeDecoderDuo other = (CustomTypeDecoderDuo) o;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (method == null ? other.method == null : method.equals(other.method));
	}

	@Override
	public int hashCode() {
		// Multiplying by 31 keeps field order significant, so swapping the name and method values
		// usually changes the hash. A null field counts as 0.
		return (name == null ? 0 : name.hashCode()) * 31 + (method == null ? 0 : method.hashCode());
	}
}
