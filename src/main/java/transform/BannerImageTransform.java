package transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** The home banner cover's shape: centre-cropped to the size the banner asks for. */
public class BannerImageTransform extends CenterCrop {
}
