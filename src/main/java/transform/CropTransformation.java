package transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** A feedback thumbnail's crop: the picked image centre-cropped to its cell. */
public class CropTransformation extends CenterCrop {
}
