/*
 * Name and description are fixed at construction; url is set later through setUrl and stays null
 * until then.
 */
package soulstone.semnesqlmaker.reader;

/**
 * One sign: its name, its description and the drawable name stored as its URL.
 */
public class Sign {
	private String name;
	private String description;
	private String url;

	public Sign(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
