package app.databinding

/*
 * ConversationAdapter names the bindings of the conversation rows after their layouts; the view
 * holders and the classes DataBinderMapperImpl makes use these base classes for the same layouts.
 */

/** mol_item_conversation_left_saying: FaceLineBindingImpl. */
typealias MolItemConversationLeftSayingBinding = FaceLineBinding

/** mol_item_conversation_left_text: FaceFullBindingImpl. */
typealias MolItemConversationLeftTextBinding = FaceFullBinding

/** mol_item_conversation_right_saying: MolFaceItemBinding. */
typealias MolItemConversationRightSayingBinding = MolFaceBaseBinding

/** mol_item_conversation_right_text: MolFaceLayoutBinding. */
typealias MolItemConversationRightTextBinding = ItemFaceRightBinding

/** mol_item_conversation_unknown: BlankItemBinding. */
typealias MolItemConversationUnknownBinding = ItemBaseBinding
