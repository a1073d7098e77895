/*
 * Groups MaskData entries, each a url with string offsets, with FacePlusData avatars.
 */
package com.selnelor.iparty.model.entities;

import java.util.List;

public class FaceMask
{
    public class MaskData
    {
        public String url;
        public String offsetx;
        public String offsety;
    }

    public List<MaskData> masks;
    public List<FacePlusData> avatars;
}
