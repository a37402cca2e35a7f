/*
 * Request model that pairs an option object with a list of item models, in the JSON shape sketched
 * in the block comment below; on top of ReqBodyEx it only holds these two fields and their
 * accessors.
 */
package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/*
 {
       option:{
               tag1:"",
               tag2:""
       },
       data:[
               {item1},
               {item2}
       ]
 }
 **/
@ModelRef
public final class ReqCombineEx extends ReqBodyEx {
    public List<ReqItemEx> data;
    public ReqOptionEx option;

    public ReqCombineEx() {
        super();
    }

    public ReqOptionEx getOption() {
        return option;
    }

    public void setOption(ReqOptionEx option) {
        this.option = option;
    }

    public void setData(List<ReqItemEx> data) {
        this.data = data;
    }

    public List<ReqItemEx> getData() {
        return data;
    }

}
