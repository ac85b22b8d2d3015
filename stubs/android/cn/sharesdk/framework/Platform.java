// A plain stand-in for ShareSDK (a sharing service), not the SDK.
package cn.sharesdk.framework;

/** The place a share goes to, known only by name. */
public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
