package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for Facebook's link content: a title, a description and a URL. */
public class ShareLinkContent {
	/**
	 * The fields are public here, while the SDK's class exposes them through getters.
	 */
	public final String contentTitle;
	public final String contentDescription;
	public final Uri contentUrl;

	private ShareLinkContent(Builder builder) {
		contentTitle = builder.title;
		contentDescription = builder.description;
		contentUrl = builder.url;
	}

	public static class Builder {
		private String title;
		private String description;
		private Uri url;

		public Builder setContentTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			this.url = url;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
