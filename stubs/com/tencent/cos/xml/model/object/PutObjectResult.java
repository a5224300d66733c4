package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

/**
 * Stand-in for Tencent COS's upload result.
 */
public class PutObjectResult extends CosXmlResult {
}
