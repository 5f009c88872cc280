/*
 * Holds four text fields written only through setters; each setter stores its argument as given,
 * null included, and every field stays null until its setter runs.
 */
package unnamed;

/**
 * One entry of the caller-video list.
 */
public class VideoItem {
    private String thumbnailUrl;
    private String videoUrl;
    private String name;
    private String contentType;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
