package live.livechannels.livechannels;

/**
 * One video of a playlist: its title, its video id (the "url" handed to ChannelActivity) and the
 * url of its thumbnail.
 */
public class Channel {
    private String name;
    private String url;
    private String image;

    public Channel(String name, String url, String image) {
        this.name = name;
        this.url = url;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
