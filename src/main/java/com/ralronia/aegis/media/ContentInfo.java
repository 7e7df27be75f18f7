package com.ralronia.aegis.media;

/**
 * Describes a content item: kind (1 streaming, 3 offline), id, title, description and duration.
 */
public final class ContentInfo {

    public final int type;
    public final String id;
    public final String title;
    public final String description;
    public final long durationMs;

    public ContentInfo(int type, String id, String title, String description, long durationMs) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.description = description;
        this.durationMs = durationMs;
    }
}
